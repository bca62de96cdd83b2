/*
 * Implemented by the generated component; HiltFerryService.inject calls it once, from onCreate.
 */
package com.fenlatro.torribex.utils.ferry;

public interface FerryServiceInjector {
  void injectFerryService(FerryService service);
}
