package android.databinding;

/**
 * The mapper DataBindingUtil creates, as a Gradle build would generate it: it adds the app's
 * mapper, and addMapper adds that mapper's dependencies (the base adapters mapper) in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.printer.printertools.DataBinderMapperImpl());
    }
}
