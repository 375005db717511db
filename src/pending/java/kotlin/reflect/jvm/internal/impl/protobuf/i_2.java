/*
 * A byte string formed by joining two others without copying their bytes. Offsets below the left
 * length A fall in the left part and the rest in the right, so copy, hash, state-threading and
 * write operations split their range at that boundary and recurse into the children. Depth is one
 * more than the deeper child, and a Fibonacci table gives the minimum length treated as balanced
 * for each depth. The hash is computed lazily and cached in C.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import pieces.PieceIterator;

public final class i_2 extends ByteString {

    // Fibonacci numbers up to int overflow, then Integer.MAX_VALUE; indexed by depth in k()
    public static final int[] D;
    /**
     * Cached hash, where 0 means not yet computed; hashCode never stores 0 as a real value.
     */
    public int C = 0;
    /**
     * Left part, covering offsets 0 up to A.
     */
    public final ByteString y;
    /**
     * Length of the left part, the split point for every ranged operation.
     */
    public final int A;
    /**
     * Right part, covering offsets A up to x.
     */
    public final ByteString z;
    /**
     * Total length, the sum of both parts.
     */
    public final int x;
    /**
     * Depth of this node, one more than the deeper child.
     */
    public final int B;

    static {
        ArrayList arrayList = new ArrayList();
        int i = 1;
        int i2 = 1;
        // Starting i and i2 at 1 makes the table begin 1, 1, 2, 3, 5; the loop ends on the first
        // sum that wraps negative.
        while (i > 0) {
            arrayList.add(Integer.valueOf(i));
            int i3 = i2 + i;
            i2 = i;
            i = i3;
        }
        arrayList.add(Integer.MAX_VALUE);
        D = new int[arrayList.size()];
        int i4 = 0;
        while (true) {
            int[] iArr = D;
            if (i4 < iArr.length) {
                iArr[i4] = ((Integer) arrayList.get(i4)).intValue();
                i4++;
            } else {
                break;
            }
        }
    }

    /**
     * Example: joining parts of lengths 3 and 5 gives A = 3 and x = 8, and a depth one greater
     * than the deeper child's j().
     */
    public i_2(ByteString byteString, ByteString byteString2) {
        this.y = byteString;
        this.z = byteString2;
        int size = byteString.size();
        this.A = size;
        this.x = byteString2.size() + size;
        this.B = Math.max(byteString.j(), byteString2.j()) + 1;
    }

    /**
     * Compares length first, then cached hashes when both are known, and only then walks both
     * strings piece by piece.
     */
    public final boolean equals(Object obj) {
        PieceIterator pieceIterator;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString)) {
            return false;
        }
        ByteString byteString = (ByteString) obj;
        int size = byteString.size();
        int i = this.x;
        if (i != size) {
            return false;
        }
        if (i == 0) {
            return true;
        }
        // The hash shortcut applies only when both sides already hold a nonzero cached hash;
        // otherwise the byte walk decides.
        int i2 = this.C;
        if (i2 != 0) {
            int i3 = byteString.r();
            if (i3 != 0 && i2 != i3) {
                return false;
            }
        }
        // Two piece iterators advance in step; each round compares the longest run that fits in
        // both current pieces, starting at the offset within whichever piece is partly used.
        PieceIterator pieceIterator2 = new PieceIterator(this);
        g next = pieceIterator2.next();
        PieceIterator pieceIterator3 = new PieceIterator(byteString);
        g next2 = pieceIterator3.next();
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        while (true) {
            int size2 = next.x.length - i5;
            int size3 = next2.x.length - i6;
            int min = Math.min(size2, size3);
            // Each round finishes at least one piece, so at most one offset is nonzero; the piece
            // starting fresh is compared from its start against the other at that offset.
            if (i5 == 0) {
                pieceIterator = pieceIterator2;
                if (!next.w(next2, i6, min)) {
                    return false;
                }
            } else {
                pieceIterator = pieceIterator2;
                if (!next2.w(next, i5, min)) {
                    return false;
                }
            }
            // Example: this string in pieces of 4 and 6 against one 10-byte piece: round one
            // compares 4 bytes, round two compares 6 with the other side at offset 4, and the
            // total reaches 10.
            i4 += min;
            if (i4 >= i) {
                if (i4 == i) {
                    return true;
                }
                // Passing the total length means the pieces disagree with the recorded size,
                // reported as an illegal state.
                throw new IllegalStateException();
            }
            if (min == size2) {
                next = pieceIterator.next();
                pieceIterator2 = pieceIterator;
                i5 = 0;
            } else {
                i5 += min;
                pieceIterator2 = pieceIterator;
            }
            if (min == size3) {
                next2 = pieceIterator3.next();
                i6 = 0;
            } else {
                i6 += min;
            }
        }
    }

    /**
     * Hashes all x bytes starting from a seed equal to the length, then maps a result of 0 to 1 so
     * that 0 keeps meaning not computed.
     */
    public final int hashCode() {
        int i = this.C;
        if (i == 0) {
            int i2 = this.x;
            int partialHash = p(i2, 0, i2);
            if (partialHash == 0) {
                partialHash = 1;
            }
            this.C = partialHash;
            i = partialHash;
        }
        return i;
    }

    /**
     * Copies i3 bytes from offset i into bArr at i2. A range wholly inside one part is copied
     * there, with the right part's offset shifted by A. Example: with A = 3, copying 4 bytes from
     * offset 2 takes 1 byte from the left at 2, then 3 bytes from the right at 0.
     */
    public final void i(int i, byte[] bArr, int i2, int i3) {
        ByteString byteString = this.y;
        int i4 = this.A;
        if (i + i3 <= i4) {
            byteString.i(i, bArr, i2, i3);
            return;
        }
        ByteString byteString2 = this.z;
        if (i >= i4) {
            byteString2.i(i - i4, bArr, i2, i3);
            return;
        }
        int i5 = i4 - i;
        byteString.i(i, bArr, i2, i5);
        byteString2.i(0, bArr, i2 + i5, i3 - i5);
    }

    public final Iterator iterator() {
        return new h_2(this);
    }

    public final int j() {
        return this.B;
    }

    /**
     * Balanced when the total length reaches the table entry for this depth; for example, depth 3
     * needs at least D[3] = 3 bytes.
     */
    public final boolean k() {
        return this.x >= D[this.B];
    }

    /**
     * Runs q over the whole left part from state 0, feeds the resulting state into a pass over the
     * whole right part, and is true only when the final state is 0.
     */
    public final boolean l() {
        ByteString byteString = this.y;
        int i = this.A;
        int partialCompare = byteString.q(0, 0, i);
        ByteString byteString2 = this.z;
        return byteString2.q(partialCompare, 0, byteString2.size()) == 0;
    }

    public final ByteString.ByteIterator m_3() {
        return new h_2(this);
    }

    /**
     * Carries the running value across the split: the left part's result seeds the right part, so
     * a straddling range gives the same result as one pass over its bytes.
     */
    public final int p(int i, int i2, int i3) {
        ByteString byteString = this.y;
        int i4 = this.A;
        if (i2 + i3 <= i4) {
            return byteString.p(i, i2, i3);
        }
        ByteString byteString2 = this.z;
        if (i2 >= i4) {
            return byteString2.p(i, i2 - i4, i3);
        }
        int i5 = i4 - i2;
        return byteString2.p(byteString.p(i, i2, i5), 0, i3 - i5);
    }

    /**
     * Same split as p, with the left part's returned state passed as the starting state for the
     * right part.
     */
    public final int q(int i, int i2, int i3) {
        ByteString byteString = this.y;
        int i4 = this.A;
        if (i2 + i3 <= i4) {
            return byteString.q(i, i2, i3);
        }
        ByteString byteString2 = this.z;
        if (i2 >= i4) {
            return byteString2.q(i, i2 - i4, i3);
        }
        int i5 = i4 - i2;
        return byteString2.q(byteString.q(i, i2, i5), 0, i3 - i5);
    }

    public final int r() {
        return this.C;
    }

    /**
     * Flattens the bytes into a new array through i and decodes them as UTF-8; a zero length uses
     * Internal.a instead of allocating.
     */
    public final String s() throws UnsupportedEncodingException {
        byte[] bArr;
        int i = this.x;
        if (i == 0) {
            bArr = Internal.a;
        } else {
            byte[] bArr2 = new byte[i];
            i(0, bArr2, 0, i);
            bArr = bArr2;
        }
        return new String(bArr, "UTF-8");
    }

    public final int size() {
        return this.x;
    }

    /**
     * Writes i2 bytes from offset i to the stream with the same split as i: the whole range to one
     * part, or the left tail followed by the right head.
     */
    public final void v(OutputStream outputStream, int i, int i2) {
        ByteString byteString = this.y;
        int i3 = this.A;
        if (i + i2 <= i3) {
            byteString.v(outputStream, i, i2);
            return;
        }
        ByteString byteString2 = this.z;
        if (i >= i3) {
            byteString2.v(outputStream, i - i3, i2);
            return;
        }
        int i4 = i3 - i;
        byteString.v(outputStream, i, i4);
        byteString2.v(outputStream, 0, i2 - i4);
    }
}
