// Stand-in for the Flutter engine's KeyEventChannel.EventResponseHandler (told whether the framework handled a key event), under the short name the app's files use.
package androidx.core.text;

public interface g {
    void g(boolean handled);
}
