package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for Forge's mod loader: finds the {@code @Mod} classes of the mod files on the class path,
 * constructs each once, then fires registration on the mod event bus.
 */
public final class ModLoader {
    private static final Map<Class<?>, Object> MODS = new HashMap<>();

    /** Constructs every {@code @Mod} class found, as Forge does at start. */
    public static void loadMods() throws IOException, ClassNotFoundException {
        for (String name : scan(Mod.class)) construct(Class.forName(name));
    }

    public static synchronized Object construct(Class<?> modClass) {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        Object mod = MODS.get(modClass);
        if (mod == null) {
            try {
                mod = modClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct " + modClass, e);
            }
            MODS.put(modClass, mod);
            // RegisterEvent is posted right after each new mod is built, on one bus shared by all
            // mods; Forge gives each mod its own bus and fires the event per registry once the
            // mods are constructed.
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        }
        return mod;
    }

    /**
     * The classes carrying an annotation in the mod files (class path roots with a
     * META-INF/mods.toml), read with ASM so that no class is loaded to look.
     */
    public static List<String> scan(Class<? extends Annotation> annotation) throws IOException {
        String descriptor = Type.getDescriptor(annotation);
        List<String> found = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            String s = url.toString();
            try {
                if (s.startsWith("jar:")) {
                    try (JarFile jar = new JarFile(Path.of(new URI(s.substring(4, s.indexOf("!/")))).toFile())) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (e.getName().endsWith(".class")) visit(jar.getInputStream(e), descriptor, found);
                        }
                    }
                } else {
                    try (Stream<Path> files = Files.walk(Path.of(url.toURI()).getParent().getParent())) {
                        for (Path p : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                            visit(Files.newInputStream(p), descriptor, found);
                        }
                    }
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return found;
    }

    private static void visit(InputStream in, String descriptor, List<String> found) throws IOException {
        try (in) {
            ClassReader reader = new ClassReader(in);
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (desc.equals(descriptor)) found.add(reader.getClassName().replace('/', '.'));
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
    }

    private ModLoader() {}
}
