/*
 * Annotation kept at runtime, so the event bus can find handler methods and their event codes
 * while the app runs.
 */
package rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method (with no argument or one) of an object registered on bus.EventBus: it receives the
 * payload of every event posted with this code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Matched against the code an event is posted with; CamFragment, for example, listens on
     * 10006.
     */
    int code();
}
