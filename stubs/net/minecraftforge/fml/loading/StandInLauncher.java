// Stand-in for Forge's loader: starts the mod by its mods.toml as Forge does (mixins, construction, subscribers, registration).
package net.minecraftforge.fml.loading;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Does in one call what Forge's loader spreads over phases, with only accessor mixins and only the
 * client dist.
 */
public final class StandInLauncher {
    public static final Map<Class<?>, IEventBus> SUBSCRIBERS = new LinkedHashMap<>();
    private static final Map<Class<?>, Class<?>> MIXED = new HashMap<>();
    private static final ClassLoader LOADER = StandInLauncher.class.getClassLoader();
    private static boolean started;

    private StandInLauncher() {
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Path root = Path.of(LOADER.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        // Only the first modId in mods.toml is used, while Forge loads every mod listed.
        modId.find();
        String mod = modId.group(1);
        System.out.println("mod " + mod + " from " + root);
        applyMixinConfigs(root);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                classes.add(Class.forName(name, false, LOADER));
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(mod)) {
                type.getDeclaredConstructor().newInstance();
                System.out.println("constructed " + type.getName());
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber that omits modid is skipped here, while Forge assigns it to the mod
            // whose jar holds it.
            if (subscriber != null && subscriber.modid().equals(mod) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
                bus.register(type);
                SUBSCRIBERS.put(type, bus);
                System.out.println("subscriber " + type.getName() + " on the " + subscriber.bus() + " bus");
            }
        }

        // RegisterEvent fires once for all registries here, while Forge fires it once per registry
        // key.
        modBus.post(new RegisterEvent());
        for (ResourceLocation sound : ForgeRegistries.SOUND_EVENTS.getKeys()) {
            System.out.println("sound event " + sound);
        }
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        Minecraft.m_91087_().f_91066_.keyMappings.forEach(key -> System.out.println("key mapping " + key.name + " (key " + key.key + ")"));
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            channel.messages.forEach((id, message) -> System.out.println("packet " + id + " on " + channel.name + ": " + message.type().getName()));
        }
    }

    /**
     * Mixin's part: each mixin of the configs named in the manifest is an accessor interface; a subclass of its
     * target that implements it takes the target's place wherever the stand-in creates one.
     */
    private static void applyMixinConfigs(Path root) throws Exception {
        Manifest manifest = new Manifest(Files.newInputStream(root.resolve("META-INF/MANIFEST.MF")));
        for (String configName : manifest.getMainAttributes().getValue("MixinConfigs").split(",")) {
            JsonObject config = JsonParser.parseString(Files.readString(root.resolve(configName.trim()))).getAsJsonObject();
            for (String side : List.of("mixins", "client")) {
                for (JsonElement mixin : config.has(side) ? config.getAsJsonArray(side) : new JsonArray()) {
                    applyAccessor(config.get("package").getAsString() + "." + mixin.getAsString());
                }
            }
        }
    }

    private static void applyAccessor(String accessorName) throws Exception {
        List<String> targets = new ArrayList<>();
        try (InputStream in = LOADER.getResourceAsStream(accessorName.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return !descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            // Targets named as strings in the annotation's targets element are not
                            // read, though Mixin accepts them.
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String unused, Object value) {
                                    targets.add(((Type) value).getClassName());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        Class<?> accessor = Class.forName(accessorName, false, LOADER);
        for (String targetName : targets) {
            Class<?> target = Class.forName(targetName, false, LOADER);
            String parent = Type.getInternalName(target);
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            // Mixin changes the target class itself, while here only objects made through create
            // carry the accessor, so a plain new on the target lacks it.
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, parent + "$Mixed", null, parent, new String[] {Type.getInternalName(accessor)});
            MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
            init.visitVarInsn(Opcodes.ALOAD, 0);
            init.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
            init.visitInsn(Opcodes.RETURN);
            init.visitMaxs(0, 0);
            for (Method method : accessor.getDeclaredMethods()) {
                Accessor field = method.getAnnotation(Accessor.class);
                // Only getter accessors get a body, so methods without @Accessor, such as Mixin
                // invokers, stay abstract.
                if (field == null) {
                    continue;
                }
                // An empty @Accessor value, which Mixin resolves from the method name, is not
                // inferred here.
                Field read = target.getDeclaredField(field.value());
                MethodVisitor getter = writer.visitMethod(Opcodes.ACC_PUBLIC, method.getName(), Type.getMethodDescriptor(method), null, null);
                getter.visitVarInsn(Opcodes.ALOAD, 0);
                getter.visitFieldInsn(Opcodes.GETFIELD, parent, read.getName(), Type.getDescriptor(read.getType()));
                getter.visitInsn(Type.getType(read.getType()).getOpcode(Opcodes.IRETURN));
                getter.visitMaxs(0, 0);
            }
            MIXED.put(target, MethodHandles.privateLookupIn(target, MethodHandles.lookup()).defineClass(writer.toByteArray()));
            System.out.println("mixin " + accessorName + " applied to " + targetName);
        }
    }

    /**
     * Creates an object of a game class, with the mixins that target it applied.
     */
    public static <T> T create(Class<T> type) {
        try {
            return type.cast(MIXED.getOrDefault(type, type).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
