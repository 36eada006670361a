/*
 * A merged mapper holding exactly one delegate, added in the package-private constructor; this
 * class adds no other.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, as the data binding compiler would have written it: it hands
 * every layout on to the app's AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.AppDataBinderMapper());
    }
}
