package io.flutter.plugins.urllauncher

import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** The web client of a pay screen's page ([kind] 1: the sign-in); pages open in the view itself. */
internal class PayPageWebClient(val kind: Int, val fragment: Fragment) : WebViewClient()
