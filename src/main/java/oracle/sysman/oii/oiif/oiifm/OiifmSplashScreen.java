package oracle.sysman.oii.oiif.oiifm;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * OiifmSplashScreen Class to display the logo when starting the installer
 *
 */

public class OiifmSplashScreen extends Window implements ImageObserver
{

    /**
     * Fallback image name, used only by the two-argument constructor when oraparam names no image.
     */
    private static String SPLASH_SCREEN = "splashScr.gif";
    /**
     * Must stay above the fields below, because static initializers run in declaration order and
     * those fields read from this object.
     */
    private static Properties m_splashProperties = loadProperties();

    static String tempVal = m_splashProperties.getProperty("splash.height");
    /**
     * The splash.height property parsed as an int, or 251 when it is absent; WIDTH below does the
     * same with a default of 382. Both size the window in the constructors and the off-screen
     * buffer in paint.
     */
    private final static int HEIGHT = (tempVal == null ? 251 : new Integer(
            tempVal).intValue());

    static String tempVal1 = m_splashProperties.getProperty("splash.width");
    private final static int WIDTH = (tempVal1 == null ? 382 : new Integer(
            tempVal1).intValue());

    private final static int S_TITLE_SIZE = new Integer(m_splashProperties.getProperty("splash.title_font_size")).intValue();
    private final static int S_VERSION_SIZE = new Integer(m_splashProperties.getProperty("splash.version_font_size")).intValue();
    private final static int S_COPYRIGHT_SIZE = new Integer(m_splashProperties.getProperty("splash.copyright_font_size")).intValue();
    private final static String S_TITLE_FONT = m_splashProperties.getProperty("splash.title_font_name");
    private final static String S_VERSION_FONT = m_splashProperties.getProperty("splash.version_font_name");
    private final static String S_COPYRIGHT_FONT = m_splashProperties.getProperty("splash.copyright_font_name");
    private final static int S_TITLE_FONT_STYLE = Font.PLAIN;
    private final static int S_VERSION_FONT_STYLE = Font.PLAIN;
    private final static int S_COPYRIGHT_FONT_STYLE = Font.PLAIN;

    private Image m_Image = null;

    private Font m_fontCompanyName = null;
    private Font m_fontProductName = null;
    private Font m_fontProductVersion = null;
    private Font m_fontCopyright = null;

    private String m_sCompanyName = null;
    private String m_sProductName = null;
    private String m_sProductVersion = null;
    private String m_sCopyright = null;
    private String m_sCopyright2 = null;

    /**
     * Left edges and baselines of the title texts; they are -1 until init computes them and are
     * read by paint only when m_bWriteTitle is set.
     */
    private int m_nXCompanyName = -1;
    private int m_nYCompanyName = -1;
    private int m_nXProductName = -1;
    private int m_nYProductName = -1;
    private int m_nXProductVersion = -1;
    private int m_nYProductVersion = -1;
    private int m_nXCopyright = -1;
    private int m_nXCopyright2 = -1;
    private int m_nYCopyright = -1;
    private int m_nYCopyright2 = -1;
    /**
     * From splash.writetitle, and forced to false when an image is given by the
     * oracle.installer.splashimage property.
     */
    private boolean m_bWriteTitle = false;
    /**
     * Turns on the header and message drawn in paint.
     */
    private boolean m_bOneClick = false;

    /** Creates the splash screen with the default product name.
    *
    *  @param parent Parent Frame 
    */
    public OiifmSplashScreen(Frame parent)
    {
        // Only the product name is fixed here; the image is chosen as in the two-argument
        // constructor.
        this(parent, "Universal Installer");
    }

    /** Creates the splash screen. The image is taken from the
    *  "oracle.installer.splashimage" property if set (the title is then not
    *  written), otherwise from oraparam or the default image.
    *
    *  @param parent Parent Frame 
    *  @param sProdName product Name
    */
    public OiifmSplashScreen(
                                   Frame parent, String sProdName)
    {
        super(parent);

        // The company font is bold at a fixed size of 30, while the other three fonts take their
        // size from the properties; OiixLanguage.getFontStyle adjusts each requested style.
        m_fontCompanyName = new Font(S_TITLE_FONT,
                                     OiixLanguage.getFontStyle(Font.BOLD),
                                     30);
        m_fontProductName = new Font(S_TITLE_FONT,
                                     OiixLanguage.getFontStyle(Font.PLAIN),
                                     S_TITLE_SIZE);
        m_fontProductVersion = new Font(S_VERSION_FONT,
                                        OiixLanguage.getFontStyle(Font.PLAIN),
                                        S_VERSION_SIZE);
        m_fontCopyright = new Font(S_COPYRIGHT_FONT,
                                   OiixLanguage.getFontStyle(Font.PLAIN),
                                   S_COPYRIGHT_SIZE);
        m_sCompanyName = "Oracle";
        m_sProductName = sProdName;

        m_sProductVersion = "12";
        String[] sArgs;

        sArgs = new String[1];
        // The year is the single argument substituted into the S_COPYRIGHT resource text.
        sArgs[0] = OiicInstVersion.getCopyrightCurrentYear();
        m_sCopyright = OiixResourceBundle.getString("S_COPYRIGHT", sArgs);
        m_sCopyright2 = OiixResourceBundle.getString("S_COPYRIGHT2");
        String writeProp = m_splashProperties.getProperty("splash.writetitle");
        // Boolean(String) is true only for "true" in any case, so a missing property yields false
        // and no title is drawn.
        m_bWriteTitle = (new Boolean(writeProp)).booleanValue();
        // Boolean.getBoolean reads the named system property and is true only when it equals
        // "true" ignoring case.
        m_bOneClick = Boolean.getBoolean("oracle.installer.oneclick");
        String sSplashImage =System.getProperty("oracle.installer.splashimage");
        if (sSplashImage != null) // splash image given by system property
        {
            m_Image = OiifmImage.getImageFromAbsolutePath(sSplashImage, false);
            m_bWriteTitle = false;
            // One-click mode is also turned on when the image name ends with the busy-bar file
            // name, so either that name or the oneclick system property enables it.
            m_bOneClick |= sSplashImage.endsWith("10gOneClickbusybar.gif");
        }
        else
        {
            String sImageName = OiixOraparam.getSplashImage();
            // A null or empty name from oraparam falls back to SPLASH_SCREEN.
            if (sImageName == null || sImageName.length() == 0)
                sImageName = SPLASH_SCREEN;
            m_Image = OiifmImage.getImageFromAbsolutePath(sImageName, false);
            m_bOneClick |= sImageName.endsWith("10gOneClickbusybar.gif");
        }
        // init lays out text from the WIDTH and HEIGHT constants, not from the window's real size,
        // so the two must agree.
        setSize(WIDTH, HEIGHT);
        init();
    }

    
    /** Creates the splash screen with an image loaded as a class resource.
    *  The "oracle.installer.splashimage" property takes precedence over
    *  sImgLoc; in that case the title is not written.
    *
    *  @param parent Parent Frame 
    *  @param sProdName product Name
    *  @param sImgLoc Imagelocation
    */
    public OiifmSplashScreen(
                                   Frame parent, String sProdName, String sImgLoc)
    {
        // Unlike the other constructors, this one never sets m_bOneClick, so one-click drawing
        // stays off.
        super(parent);

        m_fontCompanyName = new Font(S_TITLE_FONT,
                                     OiixLanguage.getFontStyle(Font.BOLD),
                                     30);
        m_fontProductName = new Font(S_TITLE_FONT,
                                     OiixLanguage.getFontStyle(Font.PLAIN),
                                     S_TITLE_SIZE);
        m_fontProductVersion = new Font(S_VERSION_FONT,
                                        OiixLanguage.getFontStyle(Font.PLAIN),
                                        S_VERSION_SIZE);
        m_fontCopyright = new Font(S_COPYRIGHT_FONT,
                                   OiixLanguage.getFontStyle(Font.PLAIN),
                                   S_COPYRIGHT_SIZE);
        m_sCompanyName = "Oracle";
        m_sProductVersion = "12";
        String[] sArgs;

        sArgs = new String[1];
        sArgs[0] = OiicInstVersion.getCopyrightCurrentYear();
        m_sCopyright = OiixResourceBundle.getString("S_COPYRIGHT", sArgs);
        m_sCopyright2 = OiixResourceBundle.getString("S_COPYRIGHT2");
        String writeProp = m_splashProperties.getProperty("splash.writetitle");
        m_bWriteTitle = (new Boolean(writeProp)).booleanValue();
        m_sProductName = sProdName;
        URL url = null;
        String sSplashImage =System.getProperty("oracle.installer.splashimage");
        if (sSplashImage != null) // splash image given by system property
         {
         // Class.getResource resolves a name relative to this class's package unless it starts
         // with a slash.
         url = getClass().getResource (sSplashImage);
         }
        // A property value that does not resolve to a resource leaves url null, so sImgLoc is used
        // and the title setting from the properties is kept.
        if (url == null)
         url = getClass().getResource (sImgLoc);
        else
         m_bWriteTitle = false;
        // Toolkit.getImage loads the image lazily; the MediaTracker in init waits for it.
        m_Image = getImage(url);
        setSize(WIDTH, HEIGHT);
        init();
    }

    /**
     * Replaces the default update, which clears the background first, with a direct paint; toBack
     * sends the window behind other windows on every update.
     */
    public void update(Graphics g)
    {

        this.toBack();
        paint(g);
    }

    public void paint(Graphics g)
    {

        // The font in effect before drawing supplies the font name for the one-click and loading
        // texts.
        Font curFont = g.getFont();
        g.setColor(Color.black);
        if (m_Image != null)
        {
            // Text and image are drawn into one off-screen image and copied to the screen in a
            // single drawImage, so they show up together.
            BufferedImage bufImg = (BufferedImage) createImage(WIDTH,HEIGHT);
            Graphics2D g2d = bufImg.createGraphics();
            // Passing this as the observer lets the window repaint as more image data arrives.
            g2d.drawImage (m_Image, 0,0, this);
            if  (m_bWriteTitle)
            {
            g2d.setFont(m_fontCompanyName);

            g2d.drawString(m_sCompanyName, m_nXCompanyName, m_nYCompanyName);
            g2d.setFont(m_fontProductName);

            g2d.drawString(m_sProductName, m_nXProductName, m_nYProductName);
            g2d.setFont(m_fontProductVersion);
            g2d.drawString(
                    m_sProductVersion, m_nXProductVersion, m_nYProductVersion);
            g2d.setFont(m_fontCopyright);
            g2d.drawString(m_sCopyright, m_nXCopyright, m_nYCopyright);
            g2d.drawString(m_sCopyright2, m_nXCopyright2, m_nYCopyright2);
            }

            // one-click mode: header plus centred, word-wrapped message
            if (m_bOneClick)
            {
                g2d.setFont(new Font(curFont.getName(), OiixLanguage.getFontStyle(Font.BOLD), 12));
                Color c = g2d.getColor();
                // The header is drawn in white, and the previous colour is restored so that the
                // message keeps it.
                g2d.setColor(Color.WHITE);
                g2d.drawString(OiixResourceBundle.getString("OUI-3478735-1"), 10, 15);
                g2d.setFont(new Font(curFont.getName(), OiixLanguage.getFontStyle(Font.PLAIN), 13));
                g2d.setColor(c);
                FontMetrics fm = g2d.getFontMetrics();
                int wid = fm.charWidth('W');
                int width = this.getWidth();
                int charsPerLine = getWidth()/wid;
                String txt = OiixResourceBundle.getString("OUI-3478735-2");
                int height = fm.getHeight();
                // The message starts at baseline 120, and each wrapped line moves down by one font
                // height.
                int currHeight = 120;
                int idx = -1;
                int newidx = 0;
                String line = txt.substring(idx+1, txt.length());
                int lineLength = fm.stringWidth(line);
                // Each pass scans spaces, keeping in newidx the last space whose prefix is
                // narrower than width. Example with width 382 and spaces at 3 and 7, where the
                // prefixes measure 30 and 400: the scan gives newidx=-1 then idx=3, then newidx=3
                // then idx=7, and stops because 400 is not below 382. "aaa" is drawn and " bbb
                // ccc" is carried over, keeping its leading space.
                while (lineLength > width)
                {
                    idx = -1;
                    newidx = line.length();
                    do
                    {
                        newidx = idx;
                        idx = line.indexOf(' ', idx+1);
                    }while(idx != -1 && fm.stringWidth(line.substring(0,idx)) < width);
                    // newidx is 0 or less when the first word alone is too wide, or when the only
                    // space is the leading one kept from the last split; the rest is then drawn
                    // unwrapped as the last line.
                    if (newidx <= 0) // no space to wrap at
                        break;
                    String toDraw = line.substring(0, newidx);
                    int diff = width - fm.stringWidth(toDraw);
                    // Half the spare width centres the line, and the x value goes negative when
                    // the line is wider than the window.
                    g2d.drawString(toDraw, diff/2, currHeight);
                    currHeight += height;
                    line = line.substring(newidx);
                    lineLength = fm.stringWidth(line);
                }
                int diff = width - fm.stringWidth(line); // the last line
                g2d.drawString(line, diff/2, currHeight);
            }

            // The buffer is copied to the window before its graphics context is released.
            g.drawImage(bufImg, 0,0, this);
            g2d.dispose();
        }
        else
        {
            // With no image, an italic size-20 loading text is drawn at the fixed point (150,100).
            g.setFont(new Font(curFont.getName(), OiixLanguage.getFontStyle(Font.ITALIC), 20));
            g.drawString(OiixResourceBundle.getString("S_LOADING"), 150, 100);
        }
    }

    public Image getImage(URL sLocation)
    {
      Image img;
      img = Toolkit.getDefaultToolkit().getImage(sLocation);
      return img;
    }

    /**
     * Registers the image as ID 0, and checkAll(true) starts loading without blocking, so the
     * metric work below overlaps with loading.
     */
    public void init()
    {

        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(m_Image, 0);
        mediaTracker.checkAll(true);

        int nScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int nScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Fixed offsets from the screen centre, not half of WIDTH and HEIGHT; on a 1920x1080
        // screen the top-left corner is at (740,380).
        setLocation(nScreenWidth / 2 - 220, nScreenHeight / 2 - 160);

        FontMetrics fontMetricsOracle = getFontMetrics(m_fontCompanyName);
        int nWidth = fontMetricsOracle.stringWidth(m_sCompanyName);
        // Centres horizontally: text 100 pixels wide in a width of 382 starts at x=141.
        m_nXCompanyName = (WIDTH - nWidth) / 2;
        // The company name sits above the vertical middle and the product name below it, each
        // about 10 pixels from HEIGHT/2, with the version line directly under the product name.
        m_nYCompanyName = HEIGHT / 2 - fontMetricsOracle.getMaxDescent() -
                10;

        FontMetrics fontMetricsProdName = getFontMetrics(m_fontProductName);
        nWidth = fontMetricsProdName.stringWidth(m_sProductName);
        m_nXProductName = (WIDTH - nWidth) / 2;
        m_nYProductName =
                HEIGHT / 2 + fontMetricsProdName.getMaxAscent() - 10;

        FontMetrics fontMetricsVersion = getFontMetrics(m_fontProductVersion);
        nWidth = fontMetricsVersion.stringWidth(m_sProductVersion);
        m_nXProductVersion = (WIDTH - nWidth) / 2;
        m_nYProductVersion = m_nYProductName + fontMetricsProdName.getDescent() + fontMetricsVersion.getAscent();

        FontMetrics fontMetricsCopyright = getFontMetrics(m_fontCopyright);
        nWidth = fontMetricsCopyright.stringWidth(m_sCopyright);
        m_nXCopyright = (WIDTH - nWidth) / 2;
        nWidth = fontMetricsCopyright.stringWidth(m_sCopyright2);
        m_nXCopyright2 = (WIDTH - nWidth) / 2;
        m_nYCopyright = HEIGHT - 5 - fontMetricsCopyright.getDescent();
        m_nYCopyright2 = HEIGHT - 20 - fontMetricsCopyright.getDescent();

        try
        {
            // Waits at most 10 seconds for image ID 0; on timeout it returns silently, on
            // interruption it reports to stderr, and the constructor finishes either way.
            mediaTracker.waitForID(0, 10000);
        }
        catch (InterruptedException e)
        {
            System.err.println("Unable to load splash screen image");
        }
    }
    
/**
 * Splash screen properties are loaded from the property file images.properties
 * in the instImages directory.
 * 
 * @return a filled Properties object with the splash screen parameters
 */
    private static Properties loadProperties(){
		// The file is oui_loc/instImages/images.properties. If it is missing or unreadable, the
		// stack trace is printed and the Properties come back empty or partly filled, so HEIGHT
		// and WIDTH use their defaults.
		String imagePropertyFile;
		Properties splashProps = new Properties();
                String ouiLoc = System.getProperty("oracle.installer.oui_loc");
                imagePropertyFile = OiixFunctionOps.concatPath(ouiLoc, "instImages");
		
		imagePropertyFile = OiixFunctionOps.concatPath (imagePropertyFile, "images.properties");
		//Open the file
		FileInputStream propertyInputStream = null;
		try{
			propertyInputStream = new FileInputStream(imagePropertyFile);
		}catch (FileNotFoundException fe){
			fe.printStackTrace();
		}
		// if the inputstream is not null then load the property file
		if (propertyInputStream != null){
			try{
				splashProps.load(propertyInputStream);
			}catch (IOException ioe){
				ioe.printStackTrace();
			}
		}
		
		return splashProps;
	}


}
