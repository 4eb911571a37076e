/**
 * Declares an empty class whose no-argument constructor does nothing and holds no state.
 */
public class FilterReload {

    public FilterReload() {
    }
}
