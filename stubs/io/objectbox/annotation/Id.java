// Stands for ObjectBox's @Id annotation (io.objectbox:objectbox-java), whose JVM native library is
// not served for every machine this builds on. The stand-in store goes by the model MyObjectBox builds.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface Id {
}
