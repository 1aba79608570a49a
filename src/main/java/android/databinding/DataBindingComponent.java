package android.databinding;

/**
 * The binding component, as a Gradle build would generate it. The app has no instance binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
