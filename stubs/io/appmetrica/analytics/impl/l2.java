// Stand-in for AppMetrica's class l2, under the SDK's short name.
package io.appmetrica.analytics.impl;

public class l2 {
}
