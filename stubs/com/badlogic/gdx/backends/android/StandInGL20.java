// Stand-in for the GL renderer (not rebuilt): shaders report compiled, programs linked, ids are
// handed out, queries return sane values, and nothing is drawn.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInGL20 {
    private StandInGL20() {}

    public static GL20 create() {
        final AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                // compile and link status true, and no active attributes or uniforms to list
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            } else if (name.equals("glGetIntegerv")) {
                ((IntBuffer) args[1]).put(0, 4096);
            } else if (name.equals("glGetFloatv")) {
                ((FloatBuffer) args[1]).put(0, 1f);
            } else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer buffer = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ids.incrementAndGet());
            } else if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            if (type == int.class) {
                // Texture, buffer, shader and program names and uniform and attribute locations
                // all come from one shared counter, so no two values repeat, unlike GL, where each
                // kind has its own names and locations are per program.
                boolean handsOutId = name.startsWith("glGen") || name.startsWith("glCreate") || name.endsWith("Location");
                return handsOutId ? ids.incrementAndGet() : 0;
            }
            if (type == boolean.class) return Boolean.FALSE;
            if (type == float.class) return 0f;
            if (type == String.class) return name.equals("glGetString") ? "stand-in" : "";
            if (type == Buffer.class) return null;
            return null;
        });
    }
}
