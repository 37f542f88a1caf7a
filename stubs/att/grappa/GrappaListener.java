// Stand-in for AT&T Grappa's att.grappa.GrappaListener: the type GrappaPanel.addGrappaListener takes.
package att.grappa;

/** A listener on a GrappaPanel. The stand-in panel reports no events, so there are no methods. */
public interface GrappaListener {
}
