package androidx.databinding;

/**
 * The app's mapper registry, which DataBindingUtil loads by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.briverix.bluecolibri.DataBinderMapperImpl());
    }
}
