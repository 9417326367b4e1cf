// Stand-in for AppMetrica's class P5, under the SDK's short name: `a` runs when the activation barrier is passed.
package io.appmetrica.analytics.impl;

public class P5 {
    public static void a(P5 owner) {
    }
}
