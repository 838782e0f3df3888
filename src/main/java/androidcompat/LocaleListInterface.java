package androidcompat;

/**
 * A list of locales; equality, hashing and text come from the backing list.
 */
public interface LocaleListInterface {
}
