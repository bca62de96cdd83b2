package app.search;

/**
 * Key of SearchFragmentViewModel in AppComponent's view-model map: the view model's
 * class name.
 */
public final class SearchKeyProvider {
  private SearchKeyProvider() {
  }

  public static String viewModelKey() {
    return "com.fenlatro.torribex.ui.main.search.SearchFragmentViewModel";
  }
}
