import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Copies class files without their kotlin.Metadata annotation (args: output folder, then pairs of
 * class-file path and its path relative to the classes folder). Room 1.1.1 reads that annotation
 * with a library that knows Kotlin metadata only up to 1.2 and fails on newer classes; without it
 * Room takes the parameter names from the class files (kotlinc -java-parameters).
 */
public final class StripKotlinMetadata {
    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[0]);
        for (int i = 1; i + 1 < args.length; i += 2) {
            ClassReader reader = new ClassReader(Files.readAllBytes(Paths.get(args[i])));
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return "Lkotlin/Metadata;".equals(descriptor) ? null : super.visitAnnotation(descriptor, visible);
                }
            }, 0);
            Path target = out.resolve(args[i + 1]);
            Files.createDirectories(target.getParent());
            Files.write(target, writer.toByteArray());
        }
    }
}
