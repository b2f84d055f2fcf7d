package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil creates; the data binding compiler would generate it.
 * Each module mapper added here also brings the mappers its collectDependencies() names.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.cyvevia.framework.audiocomments.DataBinderMapperImpl());
  }
}
