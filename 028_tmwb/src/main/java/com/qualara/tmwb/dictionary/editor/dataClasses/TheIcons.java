/*
 * Loads the editor's GIF images once from the class path under images/ and keeps them in static
 * fields, so any class can fetch them through static getters. The constructor does all the
 * loading: it records the class loader, builds an ImageIcon for each resource and also keeps the
 * Image taken from it, so most pictures are reachable both as ImageIcon and as Image. The getters
 * only read these fields, so an instance must be constructed before any of them is called. Until
 * then they return null, and the methods that use the class loader throw a NullPointerException.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * <p>Title: TheIcons</p>
 * <p>Description: Initializes loading of some icons to be used throughout the dictionary. Also offers methods
 * for publishing the icons to other classes. All icons and especially Image icons that are used
 * repeatedly should be loaded here, so that they are loaded only once.</p>
 */
public class TheIcons {
  /**
   * Static, so every caller shares one copy; each constructor call overwrites all of them with
   * freshly loaded images.
   */
  private static Image fTargetIcon = null;
  private static Image fSynonymIcon = null;
  private static Image fSuffixIcon = null;
  private static Image fFilterIcon = null;
  private static Image fFxcludeIcon = null;
  private static Image fTypeIcon = null;
  private static Image fTermIcon = null;
  private static Image fWarningIcon = null;
  private static Image fPatternIcon = null;
  private static Image fProjectIcon = null;
  private static Image fForceIcon = null;
  private static Image fForceHeaderIcon = null;
  private static Image fNotMeIcon = null;
  private static Image fWhatsThisIcon = null;
  private static Image neverBeenPublished;
  private static Image publicVersionMoreRecent;
  private static Image localVersionMoreRecent;
  private static Image identicalVersions;
  private static Image outOfSync;

  /**
   * The ImageIcons behind the five version-status Images; only the Images are exposed by getters.
   */
  private static ImageIcon neverBeenPublishedImage;
  private static ImageIcon publicVersionMoreRecentImage;
  private static ImageIcon localVersionMoreRecentImage;
  private static ImageIcon identicalVersionsImage;
  private static ImageIcon outOfSyncImage;
  private static Image fLibraryIcon = null;
  private static ImageIcon fTypeImageIcon = null;
  private static ImageIcon fWarningImageIcon = null;
  private static ImageIcon fTermImageIcon = null;
  private static ImageIcon fTargetImageIcon = null;
  private static ImageIcon fForceImageIcon = null;
  private static ImageIcon fForceHeaderImageIcon = null;
  private static ImageIcon fNotMeImageIcon = null;
  private static ImageIcon fLibraryImageIcon = null;
  private static ImageIcon fFxcludeImageIcon = null;
  private static ImageIcon fPatternImageIcon = null;
  private static ImageIcon fSynonymImageIcon = null;
  private static ImageIcon fSuffixImageIcon = null;
  private static ImageIcon fWhatsThisImageIcon = null;

  /**
   * Set by the constructor and read by getResource, getClassLoader and getImage; null until the
   * first instance exists.
   */
  static private ClassLoader cl;

  /**
   * Constructs a new instance of TheIcons.
   */
  public TheIcons() {
    // The loader of this class resolves each name from the class path root, so "images/target.gif"
    // is looked up as that path inside the jar or class folders.
    cl = this.getClass().getClassLoader();

    neverBeenPublishedImage = new ImageIcon(cl.getResource("images/neverBeenPublished.gif"));
    neverBeenPublished = neverBeenPublishedImage.getImage();

    publicVersionMoreRecentImage = new ImageIcon(cl.getResource("images/publicVersionMoreRecent.gif"));
    publicVersionMoreRecent = publicVersionMoreRecentImage.getImage();

    localVersionMoreRecentImage = new ImageIcon(cl.getResource("images/localVersionMoreRecent.gif"));
    localVersionMoreRecent = localVersionMoreRecentImage.getImage();

    identicalVersionsImage = new ImageIcon(cl.getResource("images/identicalVersions.gif"));
    identicalVersions = identicalVersionsImage.getImage();

    outOfSyncImage = new ImageIcon(cl.getResource("images/outOfSync.gif"));
    outOfSync = outOfSyncImage.getImage();

    // The target ImageIcon is kept, and its Image backs fTargetIcon, so both getters share one picture.
    fTargetImageIcon = new ImageIcon(cl.getResource("images/target.gif"));
    fTargetIcon = fTargetImageIcon.getImage();

    // The project icon keeps only its Image; the ImageIcon with its description "Project" is a
    // local variable and has no getter.
    ImageIcon icon = new ImageIcon(cl.getResource("images/project.gif"), "Project");
    fProjectIcon = icon.getImage();

    fLibraryImageIcon = new ImageIcon(cl.getResource("images/library.gif"));
    fLibraryIcon = fLibraryImageIcon.getImage();
    // The synonym icon is built from the same target.gif resource as the target icon, but as its
    // own ImageIcon object.
    fSynonymImageIcon = new ImageIcon(cl.getResource("images/target.gif"));
    fSynonymIcon = fSynonymImageIcon.getImage();
    fSuffixImageIcon = new ImageIcon(cl.getResource("images/suffix.gif"));
    fSuffixIcon = fSuffixImageIcon.getImage();
    fFxcludeImageIcon = new ImageIcon(cl.getResource("images/exclude.gif"));
    fFxcludeIcon = fFxcludeImageIcon.getImage();
    fPatternImageIcon = new ImageIcon(cl.getResource("images/relation.gif"));
    fPatternIcon = fPatternImageIcon.getImage();
    fTermImageIcon = new ImageIcon(cl.getResource("images/term.gif"));
    fTermIcon = fTermImageIcon.getImage();
    fTypeImageIcon = new ImageIcon(cl.getResource("images/type.gif"));
    fTypeIcon = fTypeImageIcon.getImage();
    fWarningImageIcon = new ImageIcon(cl.getResource("images/warning.gif"));
    fWarningIcon = fWarningImageIcon.getImage();
    // The force, not-me and force-header icons take their description from Translator under the
    // keys "forced" and "notForced", so the text follows the translation active when the
    // constructor runs.
    fForceImageIcon = new ImageIcon(cl.getResource("images/force.gif"), Translator.translate("forced"));
    fForceIcon = fForceImageIcon.getImage();
    fNotMeImageIcon = new ImageIcon(cl.getResource("images/notme.gif"), Translator.translate("notForced"));
    fNotMeIcon = fNotMeImageIcon.getImage();
    fForceHeaderImageIcon = new ImageIcon(cl.getResource("images/force_header.gif"), Translator.translate("forced"));
    fForceHeaderIcon = fForceHeaderImageIcon.getImage();
    fWhatsThisImageIcon = new ImageIcon(cl.getResource("images/whatsthis.gif"));
    fWhatsThisIcon = fWhatsThisImageIcon.getImage();
  }

  /**
   * Returns the url to the resource.
   * @param theFileName The name of the resource
   * @return The url
   */
  static public URL getResource(String theFileName) {
    // Unlike getImage, no "images/" prefix is added; the name goes to the class loader as given,
    // which returns null for a resource it cannot find.
    return cl.getResource(theFileName);
  }

  /**
   * Returns the class loader.
   * @return The class loader
   */
  static public ClassLoader getClassLoader() {
    return cl;
  }

  /**
   * Returns the fTargetIcon icon
   * @return Image
   */
  static public Image getTargetIcon() {
    return fTargetIcon;
  }

  /**
   * Returns the fSynonymIcon icon
   * @return Image
   */
  static public Image getSynonymIcon() {
    return fSynonymIcon;
  }

  /**
   * Returns the fFilterIcon icon
   * @return Image
   */
  static public Image getFilterIcon() {
    return fFilterIcon;
  }

  /**
   * Returns the fFxcludeIcon icon
   * @return Image
   */
  static public Image getFxcludeIcon() {
    return fFxcludeIcon;
  }

  /**
   * Returns the fTypeIcon icon
   * @return Image
   */
  static public Image getTypeIcon() {
    return fTypeIcon;
  }

  /**
   * Returns the fTermIcon icon
   * @return Image
   */
  static public Image getTermIcon() {
    return fTermIcon;
  }

  /**
   * Returns the fProjectIcon icon
   * @return Image
   */
  static public Image getProjectIcon() {
    return fProjectIcon;
  }

  /**
   * Returns the fLibraryIcon icon
   * @return Image
   */
  static public Image getLibraryIcon() {
    return fLibraryIcon;
  }

  /**
   * The ImageIcon getters return the objects whose getImage result backs the matching Image
   * getter, for callers that need an Icon rather than an Image.
   */
  static public ImageIcon getTypeImageIcon() {
    return fTypeImageIcon;
  }

  static public ImageIcon getTermImageIcon() {
    return fTermImageIcon;
  }

  static public ImageIcon getTargetImageIcon() {
    return fTargetImageIcon;
  }

  static public ImageIcon getForceImageIcon() {
    return fForceImageIcon;
  }

  static public ImageIcon getForceHeaderImageIcon() {
    return fForceHeaderImageIcon;
  }

  /**
   * Returns the not-me icon, whose description is the translation of "notForced".
   */
  static public ImageIcon getNotMemageIcon() {
    return fNotMeImageIcon;
  }

  static public ImageIcon getLibraryImageIcon() {
    return fLibraryImageIcon;
  }

  static public ImageIcon getFxcludeImageIcon() {
    return fFxcludeImageIcon;
  }

  static public ImageIcon getPatternImageIcon() {
    return fPatternImageIcon;
  }

  static public ImageIcon getSuffixImageIcon() {
    return fSuffixImageIcon;
  }

  static public ImageIcon getSynonymImageIcon() {
    return fSynonymImageIcon;
  }

  /**
   * Returns the fWhatsThisIcon
   * @return Image
   */
  static public Image getWhatsThisIcon() {
    return fWhatsThisIcon;
  }

  /**
   * The five version-status getters return only Images; their ImageIcons stay private.
   */
  static public Image getNeverBeenPublished() {
    return neverBeenPublished;
  }

  static public Image getPublicVersionMoreRecent() {
    return publicVersionMoreRecent;
  }

  static public Image getLocalVersionMoreRecent() {
    return localVersionMoreRecent;
  }

  static public Image getIdenticalVersions() {
    return identicalVersions;
  }

  static public Image getOutOfSync() {
    return outOfSync;
  }

  /**
   * Builds a new ImageIcon on every call instead of reading a cached field: getImage("term.gif")
   * loads images/term.gif again and returns an object distinct from getTermImageIcon().
   */
  static public ImageIcon getImage(String theFileName) {
    return new ImageIcon(cl.getResource("images/" + theFileName));
  }

}
