/*
 * Context with no elements: plus returns the other context, get finds nothing, fold returns the
 * initial value and minusKey returns this instance.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   public int hashCode() {
      return 0;
   }

   public String toString() {
      return "EmptyCoroutineContext";
   }

   public CoroutineContext plus(CoroutineContext context) {
       // getClass() makes a null argument throw NullPointerException; get and minusKey check their
       // key the same way.
       context.getClass();
      return context;
   }

   public ContextElement get(ContextKey key) {
       key.getClass();
      return null;
   }

   public Object fold(Function2 operation, Object initial) {
      return initial;
   }

   public CoroutineContext minusKey(ContextKey key) {
       key.getClass();
      return (CoroutineContext)this;
   }
}
