package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil looks up: merges the mappers of the packages with bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.cyvevia.framework.audioplayer.DataBinderMapperImpl());
  }
}
