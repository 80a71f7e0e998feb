/*
 * Marks methods with an optional name; RUNTIME retention keeps it readable through reflection.
 */
package e.a.a.a.h.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcServiceMethod {
    String name() default "";
}
