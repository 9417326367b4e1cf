package okio;

import java.util.RandomAccess;

public final class r extends kotlin.collections.AbstractList implements RandomAccess {

    public final int[] c;

    public final ByteString[] b;

    public r(ByteString[] byteStrings, int[] table) {
        this.b = byteStrings;
        this.c = table;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) element);
    }

    @Override
    public final Object get(int index) {
        return this.b[index];
    }

    @Override
    public final int getSize() {
        return this.b.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) element);
    }
}
