package app.moments;

// adapter around a function that always returns false
public final class FunctionWrapper implements u1.c_2.a_2, bc.g_2 {
   public final ac.a_2 supplier;

   public FunctionWrapper() {
      FalseSupplier instance = FalseSupplier.INSTANCE;
      this.supplier = instance;
   }

   @Override
   public final pb.a_2<?> a() {
      return this.supplier;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal to any object that is both a u1.c_2.a_2 and a bc.g_2 holding the same function;
      // every FunctionWrapper holds FalseSupplier.INSTANCE, so all instances are equal.
      boolean isListener = other instanceof u1.c_2.a_2;
      boolean equal = false;
      if (isListener && other instanceof bc.g_2) {
         pb.a_2 function = ((bc.g_2)other).a();
         equal = bc.l_2.b(this.supplier, function);
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Hashes the function, matching equals().
      return this.supplier.hashCode();
   }
}
