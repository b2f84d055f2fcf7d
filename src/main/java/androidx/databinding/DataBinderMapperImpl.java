package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil looks up: it merges the app's mapper, whose
 * collectDependencies pulls in the framework modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.velralin.androidapp.DataBinderMapperImpl());
  }
}
