// Stand-in for the event bus library's listener marker (the library is not served); see README.
package io.github.nevalackin.homoBus.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventLink {
    /** Priority: a lower value is called first. */
    byte value() default 2;
}
