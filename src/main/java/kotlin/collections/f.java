package kotlin.collections;

/** The stdlib's AbstractList under the name okio.r extends. */
public abstract class f<E> extends AbstractList<E> {
}
