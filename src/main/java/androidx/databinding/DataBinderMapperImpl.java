package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil looks up: merges the mappers of the packages with bindings
 * (each mapper's collectDependencies pulls in the ones it needs).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.velralin.androidapp.DataBinderMapperImpl());
    addMapper(new de.cyvevia.framework.audioplayer.DataBinderMapperImpl());
    addMapper(new de.cyvevia.framework.audiocomments.DataBinderMapperImpl());
    addMapper(new de.cyvevia.framework.videoplayer.DataBinderMapperImpl());
  }
}
