/*
 * Value type around a nullable product id. Two instances are equal when both ids are null or the
 * ids are equal.
 */
package app.billing4;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer num) {
        this.productId = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductData) {
            Integer num = ((ProductData) obj).productId;
            Integer num2 = this.productId;
            // A null id equals only another null id, so equals is never called on null.
            if (num2 == null) {
                return num == null;
            }
            return num2.equals(num);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.productId;
        // Null maps to 0, so a null id hashes to 1000003. For example, id 5 hashes to 5 ^ 1000003
        // = 1000006.
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
