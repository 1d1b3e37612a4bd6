package com.pritavex.nat.applicationperformance;

/**
 * This factory is used to create the Application Performance object, which is then
 * used to log experience data from the application.
 *
 */
@Deprecated
public final class TNAT_AppPerformanceFactory
{
  /**
   * The factory instance.
   */
  private final static TNAT_ApplicationPerformance theInstance
 = new TNAT_AppPerformanceImpl();

  // singleton.. we don't want to make any instances of this class
  // private, or otherwise.
  private TNAT_AppPerformanceFactory()
  {
  }

  /**
   * The factory getter.
   * 
   * @return returns an instance of {@link TNAT_ApplicationPerformance}
   */
  public final static TNAT_ApplicationPerformance getAppPerformance()
  {
    // Every caller gets the same instance; it holds no state, so sharing it across threads needs
    // no locking.
    return TNAT_AppPerformanceFactory.theInstance;
  }

}
