package app.moments;

public final class FalseSupplier extends bc.m_2 implements ac.a_2 {
   /**
    * One shared instance; d() returns Boolean.FALSE on every call.
    */
   public static final FalseSupplier INSTANCE = new FalseSupplier();

   public FalseSupplier() {
      super(0);
   }

   @Override
   public final Object d() {
      return Boolean.FALSE;
   }
}
