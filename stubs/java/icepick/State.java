// Stand-in for Icepick's @State (frankiesardo:icepick, not on Maven Central): marks a field kept in the saved instance state.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The checked-in Class$$Icepick files do the saving; this only marks the fields they cover. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
