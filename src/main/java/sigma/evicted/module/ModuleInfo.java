package sigma.evicted.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.TYPE})
@Retention(value= RetentionPolicy.RUNTIME)
public @interface ModuleInfo {
    String label();

    ModuleCategory category();

    String description() default "";

    int key() default 0;
}
