// Stand-in for the AppMetrica Flutter plugin's Pigeon host APIs: each `a` handles one channel message.
package io.appmetrica.analytics.flutter.pigeon;

import io.flutter.embedding.engine.systemchannels.h;

public final class Pigeon {
    public interface AppMetricaConfigConverterPigeon {
        static void a(AppMetricaConfigConverterPigeon api, Object message, h reply) {
        }
    }

    public interface AppMetricaLibraryAdapterPigeon {
        static void a(AppMetricaLibraryAdapterPigeon api, Object message, h reply) {
        }
    }

    public interface InitialDeepLinkHolderPigeon {
        static void a(InitialDeepLinkHolderPigeon api, Object message, h reply) {
        }
    }
}
