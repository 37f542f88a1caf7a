/*
 * Abstract base giving an enabled flag and a diagram result.
 */
package unnamed;

public abstract class ResultProvider {
  protected boolean enabled;

  public final boolean getEnabled() {
    return enabled;
  }
  public abstract Diagram getResult();
}
