// Stand-in for the crash reporter's binary-image record (a shrunk library type); only the members the app calls.
package a6;

import java.util.Objects;

public final class n_2 {
    public final long baseAddress;
    public final long size;
    public final String name;
    /** May be null. */
    public final String uuid;

    public n_2(long baseAddress, long size, String name, String uuid, Object unused) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = Objects.requireNonNull(name, "Null name");
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof n_2)) {
            return false;
        }
        n_2 other = (n_2) o;
        return baseAddress == other.baseAddress && size == other.size
                && name.equals(other.name) && Objects.equals(uuid, other.uuid);
    }

    @Override
    public int hashCode() {
        // This uses Objects.hash, unlike the library's generated hash, so the hash values differ.
        return Objects.hash(baseAddress, size, name, uuid);
    }

    @Override
    public String toString() {
        return "BinaryImage{baseAddress=" + baseAddress + ", size=" + size + ", name=" + name
                + ", uuid=" + uuid + "}";
    }
}
