package app.moments;

import androidx.navigation.ui.AppBarConfiguration;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// adapter around a function that always returns false
public final class FunctionWrapper implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
   public final Function0 supplier;

   public FunctionWrapper() {
      FalseSupplier instance = FalseSupplier.INSTANCE;
      this.supplier = instance;
   }

   // Up navigation is handled by whatever the function answers (false here).
   @Override
   public final boolean onNavigateUp() {
      return (Boolean)this.supplier.invoke();
   }

   @Override
   public final Function<?> getFunctionDelegate() {
      return this.supplier;
   }

   @Override
   public final boolean equals(Object other) {
      // Equal to any object that is both an AppBarConfiguration.OnNavigateUpListener and a
      // FunctionAdapter holding the same function; every FunctionWrapper holds
      // FalseSupplier.INSTANCE, so all instances are equal.
      boolean isListener = other instanceof AppBarConfiguration.OnNavigateUpListener;
      boolean equal = false;
      if (isListener && other instanceof FunctionAdapter) {
         Function function = ((FunctionAdapter)other).getFunctionDelegate();
         equal = Intrinsics.areEqual(this.supplier, function);
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Hashes the function, matching equals().
      return this.supplier.hashCode();
   }
}
