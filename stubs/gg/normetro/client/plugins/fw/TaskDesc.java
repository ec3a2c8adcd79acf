// Stand-in for the game client: a task's place in the task loop.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TaskDesc {
    String name();

    /** Higher runs first. */
    int priority();

    /** When it returns true, the tasks after it wait for the next tick. */
    boolean blocking() default false;

    /** Registered on the event bus, for its own @Subscribe methods. */
    boolean register() default false;
}
