/*
 * Value type describing one chip: its kind, title and two flags, with equality, hashing and text
 * all built from these four fields.
 */
package app.search;

public final class ResortChipSpec {
    public final SearchResultKind chip;
    public final String title;
    public final boolean isActive;
    public final boolean hasMenu;

    public ResortChipSpec(SearchResultKind chip, String title, boolean isActive, boolean hasMenu) {
        this.chip = chip;
        this.title = title;
        this.isActive = isActive;
        this.hasMenu = hasMenu;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResortChipSpec)) {
            return false;
        }
        ResortChipSpec resortChipSpec = (ResortChipSpec) other;
        // chip is compared by identity, which suffices for enum constants; title must be non-null
        // because its equals is called directly.
        return this.chip == resortChipSpec.chip && this.title.equals(resortChipSpec.title) && this.isActive == resortChipSpec.isActive && this.hasMenu == resortChipSpec.hasMenu;
    }

    @Override
    public final int hashCode() {
        // Mixes the four fields with multiplier 31 in declaration order, so equal specs hash the
        // same; chip and title must be non-null here too.
        int hash = ((this.chip.hashCode() * 31 + this.title.hashCode()) * 31 + Boolean.hashCode(this.isActive)) * 31;
        return Boolean.hashCode(this.hasMenu) + hash;
    }

    @Override
    public final String toString() {
        return "ResortChipSpec(chip=" + this.chip + ", title=" + this.title + ", isActive=" + this.isActive + ", hasMenu=" + this.hasMenu + ")";
    }
}
