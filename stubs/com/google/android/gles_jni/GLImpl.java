// Stand-in for Android's JNI-only GL implementation class, which a desktop JVM cannot load: empty.
package com.google.android.gles_jni;

public class GLImpl {
}
