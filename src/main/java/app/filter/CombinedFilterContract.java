package app.filter;

import kotlin.Function;

/**
 * Joins FilterContract and Function over one type R and adds no members.
 */
public interface CombinedFilterContract<R> extends FilterContract<R>, Function<R> {
}
