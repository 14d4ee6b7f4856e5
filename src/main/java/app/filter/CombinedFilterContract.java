/*
 * Merges FilterContract and pb.a_2 into one contract sharing type parameter R.
 */
package app.filter;

public interface CombinedFilterContract<R> extends FilterContract<R>, pb.a_2<R> {
}
