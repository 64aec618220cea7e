/*
 * Writes an Oracle home's GUID, CRS flag, ARU platform data, cluster node list and extra
 * properties to an XML file at the path given to the constructor. updateHomeProperties is the
 * entry point. When the file already exists, it is renamed to a ".bak" copy and parsed as a DOM.
 * Each section is then reconciled in place against the OiiiOracleHomeInfo, and the tree is
 * serialized back to the original path. When no file exists, getHomeInfoDOM builds a fresh element
 * tree, which is printed after an XML directive and a standard header. The update helpers share
 * one pattern: take the first element with a tag, create it if it is missing and needed, then
 * overwrite its value or remove it.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

class OiiiOracleHomeInfoXMLWriter extends OiiiOracleHomeInfoWriter {
	/**
	 * Source of every value written; it is read again on each call, so the output reflects the
	 * object's state at call time.
	 */
	private OiiiOracleHomeInfo m_oOracleHomeInfo = null;
	/**
	 * Path of the XML file; the backup used during a merge is this path plus the ".bak" suffix.
	 */
	private String m_sOracleHomePropertiesLoc = null;
	private static final String BAK = ".bak";

	/**
	 * Only stores its arguments; no file is touched until updateHomeProperties is called.
	 */
	OiiiOracleHomeInfoXMLWriter(OiiiOracleHomeInfo ohi, String sPath) {
		m_oOracleHomeInfo = ohi;
		m_sOracleHomePropertiesLoc = sPath;
	}

	/**
	 * @see oracle.sysman.oii.oiii.OiiiOracleHomeInfoWriter#updateHomeProperties()
	 */
	void updateHomeProperties() throws IOException {
		// Existence decides the mode: merge into the existing XML, keeping elements this class
		// does not manage, or write a complete new document.
		File oInputFile = new File(m_sOracleHomePropertiesLoc);
		if (oInputFile.exists()) {
			// move the existing file aside, merge it into the original
			// location, then drop the backup
			String sBackupFile = m_sOracleHomePropertiesLoc + BAK;
			// A leftover backup is deleted first because File.renameTo can fail when the target
			// name already exists on some platforms.
			new File(sBackupFile).delete();
			// If the rename fails, nothing has been written yet and the original file is left as
			// it was.
			if (!oInputFile.renameTo(new File(sBackupFile))) {
				throw new IOException("Unable to rename " + m_sOracleHomePropertiesLoc
						+ " to " + sBackupFile);
			}
			// Reads the renamed copy and writes the merged result to the original location, which
			// is now free.
			updateHomeProperties(sBackupFile, m_oOracleHomeInfo,
					m_sOracleHomePropertiesLoc);
			// Reached only if the merge returned normally; an IOException from the merge leaves
			// the ".bak" file on disk.
			new File(sBackupFile).delete();
		} else {
			writeHomeProperties(m_oOracleHomeInfo, m_sOracleHomePropertiesLoc);
		}

	}

	private void writeHomeProperties(OiiiOracleHomeInfo oOracleHomeInfo,
			String sDestn) throws IOException {
		// if the destination directory does not exist lets create it
		File oOutputFile = new File(sDestn);
		// Parent directories are created first so that FileOutputStream can open the file.
		File oOutputDir = oOutputFile.getParentFile();
		if (!oOutputDir.exists()) {
			OiixFileOps.mkdirs(oOutputDir);
		}

		// write with UTF-8 encoding so that non ASCII
		// property values are preserved
		FileOutputStream fWriter = new FileOutputStream(sDestn);
		// UTF-8 is named explicitly so non-ASCII node names and property values do not depend on
		// the platform default charset.
		OutputStreamWriter oWriter = new OutputStreamWriter(fWriter, "UTF-8");
		BufferedWriter bWriter = new BufferedWriter(oWriter);
		PrintWriter pWriter = new PrintWriter(bWriter);

		// The directive and the standard header go first, so the root element printed below
		// follows them in the file.
		pWriter.println(OixsXMLOps.createXMLDirective(true));
		pWriter.println(OixsXMLOps.getStandardHeader());
		XMLElement elemOracleHomeInfo = getHomeInfoDOM(oOracleHomeInfo);
		elemOracleHomeInfo.print(pWriter);

		try {
			// Closing the outermost writer first flushes buffered text through to the file;
			// IOExceptions raised while closing are ignored.
			pWriter.close();
			bWriter.close();
			oWriter.close();
			fWriter.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @return
	 */
	private XMLElement getHomeInfoDOM(OiiiOracleHomeInfo oOracleHomeInfo) {
		// The same composite-home flag also picks which property set is written near the end of
		// this method.
		String infoText = oOracleHomeInfo.isCompositeHome() ? "COMPOSITEHOME_INFO"
				: "ORACLEHOME_INFO";
		XMLElement elemOracleHomeInfo = new XMLElement(infoText);

		XMLElement GUIDElement = new XMLElement("GUID");
		String GUIDTextNodeName = "GUIDTextNode";
		// The text node is created with a placeholder and its value is replaced at once by the
		// GUID, so only the GUID is printed.
		XMLText textGUIDDesc = new XMLText(GUIDTextNodeName);
		String GUIDTextValue = oOracleHomeInfo.getGUID();
		textGUIDDesc.setNodeValue(GUIDTextValue);
		GUIDElement.appendChild(textGUIDDesc);
		elemOracleHomeInfo.appendChild(GUIDElement);

		// HOME is always emitted; it carries CRS="T" only for CRS homes and has no attribute
		// otherwise.
		XMLElement homeElement = new XMLElement("HOME");
		if (oOracleHomeInfo.isCRSHome()) {
			homeElement.setAttribute("CRS", "T");
		}
		elemOracleHomeInfo.appendChild(homeElement);

		// An ARU ID of 0 means no ARU section at all, so a description without an ID is not
		// written here; updateAruInfo, by contrast, also acts on a description alone.
		if (oOracleHomeInfo.getARUID() != 0) {
			XMLElement elemARUPlatformInfo = new XMLElement("ARU_PLATFORM_INFO");
			XMLElement elemARUID = new XMLElement("ARU_ID");
			XMLText textARUID = new XMLText(Integer.toString(oOracleHomeInfo
					.getARUID()));
			elemARUID.appendChild(textARUID);
			elemARUPlatformInfo.appendChild(elemARUID);

			String sARUIDDesc = oOracleHomeInfo.getARUIDDescription();
			if (sARUIDDesc != null) {
				XMLElement elemARUIDDesc = new XMLElement(
						"ARU_ID_DESCRIPTION");
				XMLText textARUIDDesc = new XMLText(sARUIDDesc);
				elemARUIDDesc.appendChild(textARUIDDesc);
				elemARUPlatformInfo.appendChild(elemARUIDDesc);
			}
			elemOracleHomeInfo.appendChild(elemARUPlatformInfo);
		}

		List oClusterNodes = null;

		// in the case of a big cluster use the big cluster node list
		if (System.getProperty("oracle.installer.bigCluster", "false")
				.equalsIgnoreCase("true")) {
			oClusterNodes = oOracleHomeInfo.getNodeListBigCluster();
		} else {
			oClusterNodes = oOracleHomeInfo.getNodeList();
		}

		if (oClusterNodes != null) {
			int nSize = oClusterNodes.size();

			// A null or empty node list produces no CLUSTER_INFO element.
			if (nSize > 0) {
				XMLElement elemClusterInfo = new XMLElement("CLUSTER_INFO");
				String sLocalNode = oOracleHomeInfo.getLocalNode();

				// LOCAL_NODE is appended before NODE_LIST, so it comes first inside CLUSTER_INFO.
				if (sLocalNode != null) {
					XMLElement elemLocalNode = new XMLElement("LOCAL_NODE");
					elemLocalNode.setAttribute("NAME", sLocalNode);
					elemClusterInfo.appendChild(elemLocalNode);
				}

				XMLElement elemNodeList = new XMLElement("NODE_LIST");
				for (int i = 0; i < nSize; i++) {
					XMLElement elemNode = new XMLElement("NODE");
					// Each list entry must be a String; list order is kept, e.g. ["n1","n2"] gives
					// NODE NAME="n1" and then NODE NAME="n2".
					elemNode.setAttribute("NAME", (String) oClusterNodes
							.get(i));
					elemNodeList.appendChild(elemNode);
				}

				elemClusterInfo.appendChild(elemNodeList);
				elemOracleHomeInfo.appendChild(elemClusterInfo);
			}
		}
		Properties props = oOracleHomeInfo.getAdditionalOracleHomeProperties();
		if (oOracleHomeInfo.isCompositeHome())
		{
			props = oOracleHomeInfo.getAdditionalCompositeHomeProperties();
		}

		// PROPERTY elements follow the order of propertyNames(), which Properties does not tie to
		// insertion or sort order.
		if (props != null && props.size() > 0) {
			XMLElement propertyList = new XMLElement("PROPERTY_LIST");
			Enumeration propNames = props.propertyNames();
			while (propNames.hasMoreElements()) {
				String propName = (String) propNames.nextElement();
				String propValue = props.getProperty(propName);
				XMLElement property = new XMLElement("PROPERTY");
				property.setAttribute("NAME", propName);
				property.setAttribute("VAL", propValue);
				propertyList.appendChild(property);
			}

			elemOracleHomeInfo.appendChild(propertyList);
		}

		return elemOracleHomeInfo;
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oOracleHomeNode
	 */
	private void updateHomeInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oOracleHomeNode) {
		// getElementsByTagName searches all descendants, so the first GUID anywhere under the root
		// is the one updated.
		NodeList oGUIDNodeList = oOracleHomeNode
				.getElementsByTagName("GUID");
		Element oGUIDNode = null;
		if (oGUIDNodeList != null && oGUIDNodeList.getLength() != 0) {
			Node gNode = oGUIDNodeList.item(0);
			if (gNode.getNodeType() == Node.ELEMENT_NODE) {
				oGUIDNode = (Element) gNode;
			}

			// An existing text child gets the new GUID; a first child of any other node type is
			// left unchanged.
			Node GUIDChildNode = oGUIDNode.getFirstChild();
			if (GUIDChildNode != null) {
				if (GUIDChildNode.getNodeType() == Node.TEXT_NODE) {
					Text GUIDTextNode = (Text) GUIDChildNode;
					GUIDTextNode.setNodeValue(oOracleHomeInfo.getGUID());
				}
			} else {
				String GUIDTextNodeName = "GUIDTextNode";
				Text textGUIDDesc = oDoc.createTextNode(GUIDTextNodeName);
				String GUIDTextValue = oOracleHomeInfo.getGUID();
				textGUIDDesc.setNodeValue(GUIDTextValue);
				oGUIDNode.appendChild(textGUIDDesc);
			}
		} else {
			// A missing GUID is appended as the last child of the root, not at the position a
			// fresh document would give it.
			oGUIDNode = oDoc.createElement("GUID");
			String GUIDTextNodeName = "GUIDTextNode";
			Text textGUIDDesc = oDoc.createTextNode(GUIDTextNodeName);
			String GUIDTextValue = oOracleHomeInfo.getGUID();
			textGUIDDesc.setNodeValue(GUIDTextValue);
			oGUIDNode.appendChild(textGUIDDesc);
			oOracleHomeNode.appendChild(oGUIDNode);
		}

		NodeList oHomeNodeList = oOracleHomeNode
				.getElementsByTagName("HOME");
		Element oHomeNode = null;
		// The first HOME element is reused; one is created only when none exists.
		if (oHomeNodeList != null && oHomeNodeList.getLength() != 0) {
			Node oNode = oHomeNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oHomeNode = (Element) oNode;
			}
		} else {
			oHomeNode = oDoc.createElement("HOME");
			oOracleHomeNode.appendChild(oHomeNode);
		}

		// Reconciles the CRS attribute with the home: for a CRS home, an existing CRS="F" becomes
		// "T" or the attribute is added; for any other home, the attribute is removed.
		NamedNodeMap oAttribs = oHomeNode.getAttributes();
		Node oAttrib = null;
		if (oAttribs != null) {
			oAttrib = oAttribs.getNamedItem("CRS");
		}

		if (oOracleHomeInfo.isCRSHome()) {
			if (oAttrib != null) {
				oAttrib.setNodeValue("T");
			} else {
				oHomeNode.setAttribute("CRS", "T");
			}
		} else if (oAttrib != null) {
			oHomeNode.removeAttribute("CRS");
		}
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oOracleHomeNode
	 */
	private void updateClusterInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oOracleHomeNode) {
		NodeList oClusterInfoNodeList = oOracleHomeNode
				.getElementsByTagName("CLUSTER_INFO");
		Element oClusterInfoNode = null;
		// Whether this is a cluster install depends only on getNodeList having at least one entry.
		List oInstalledNodes = oOracleHomeInfo.getNodeList();
		boolean bClusterInstall = oInstalledNodes != null
				&& oInstalledNodes.size() > 0;

		// An existing CRS-free CLUSTER_INFO is still looked up even for a non-cluster home, so
		// that it can be removed below.
		if (oClusterInfoNodeList != null && oClusterInfoNodeList.getLength() != 0) {
			Node oNode = oClusterInfoNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oClusterInfoNode = (Element) oNode;
			}
		} else if (bClusterInstall) {
			oClusterInfoNode = oDoc.createElement("CLUSTER_INFO");
			oOracleHomeNode.appendChild(oClusterInfoNode);
		}

		// Local node before node list, matching the child order that getHomeInfoDOM produces.
		if (bClusterInstall) {
			updateLocalNodeInfo(oOracleHomeInfo, oDoc, oClusterInfoNode);
			updateNodeListInfo(oOracleHomeInfo, oDoc, oClusterInfoNode);
		} else {
			if (oClusterInfoNode != null) {
				// Removed through its own parent, because getElementsByTagName may have found it
				// below the root rather than directly in it.
				oClusterInfoNode.getParentNode().removeChild(oClusterInfoNode);
			}
		}

	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oClusterInfoNode
	 */
	private void updateLocalNodeInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oClusterInfoNode) {
		NodeList oLocalNodeNodeList = oClusterInfoNode
				.getElementsByTagName("LOCAL_NODE");
		Element oLocalNodeNode = null;
		String sLocalNode = oOracleHomeInfo.getLocalNode();
		// A null local node removes an existing LOCAL_NODE; otherwise its NAME is overwritten.
		if (oLocalNodeNodeList != null && oLocalNodeNodeList.getLength() != 0) {
			Node oNode = oLocalNodeNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oLocalNodeNode = (Element) oNode;
			}
			if (sLocalNode == null) {
				oLocalNodeNode.getParentNode().removeChild(oLocalNodeNode);
			} else {
				oLocalNodeNode.setAttribute("NAME", sLocalNode);
			}
		} else if (sLocalNode != null) {
			oLocalNodeNode = oDoc.createElement("LOCAL_NODE");
			oLocalNodeNode.setAttribute("NAME", sLocalNode);
			// A newly created LOCAL_NODE is appended after any children CLUSTER_INFO already has.
			oClusterInfoNode.appendChild(oLocalNodeNode);
		}

	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oClusterInfoNode
	 */
	private void updateNodeListInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oClusterInfoNode) {
		NodeList oClusterNodesNodeList = oClusterInfoNode
				.getElementsByTagName("NODE_LIST");
		Element oNodesListNode = null;
		List oClusterNodes = oOracleHomeInfo.getNodeList();

		if (oClusterNodesNodeList != null) {
			// The NodeList is live, so removal runs from the last index down to keep the remaining
			// indexes valid; every NODE_LIST is dropped before one is rebuilt.
			int nSize = oClusterNodesNodeList.getLength();
			for (int i = nSize - 1; i >= 0; i--) {
				Node oNode = oClusterNodesNodeList.item(i);
				oNode.getParentNode().removeChild(oNode);
			}
		}
		if (oClusterNodes != null) {
			int nNodes = oClusterNodes.size();
			if (nNodes > 0) {
				// Rebuilt from the current list, e.g. two stale NODE_LIST elements plus nodes
				// [a,b,c] end as one NODE_LIST holding three NODE elements.
				oNodesListNode = oDoc.createElement("NODE_LIST");
				for (int i = 0; i < nNodes; i++) {
					Element oNode = oDoc.createElement("NODE");
					oNode.setAttribute("NAME", (String) oClusterNodes
							.get(i));
					oNodesListNode.appendChild(oNode);
				}

				// Appended last, so it follows LOCAL_NODE.
				oClusterInfoNode.appendChild(oNodesListNode);
			}

		}
	}

	/**
	 * 
	 * @param sSrc
	 * @param oOracleHomeInfo
	 * @param sDestn
	 */
	private void updateHomeProperties(String sSrc,
			OiiiOracleHomeInfo oOracleHomeInfo, String sDestn)
			throws IOException {
		// if the destination file exists delete it
		// create the destination directory if necessary

		File oOutputFile = new File(OiixPathOps.getNativeForm(sDestn));
		// The native path form is used for the existence check and delete; after the rename in the
		// caller the file is normally absent already.
		if (oOutputFile.exists()) {
			oOutputFile.delete();
		}

		File oOutputDir = oOutputFile.getParentFile();
		if (!oOutputDir.exists()) {
			OiixFileOps.mkdirs(oOutputDir);
		}

		// Actually write the contents to the file
		try {
			FileInputStream in = new FileInputStream(sSrc);
			// The DOM is parsed from the backup copy passed in as sSrc.
			Document oOracleHomePropsDoc = OixdDOMReader.getDocument(in);
			Element oOracleHomePropsNode = oOracleHomePropsDoc
					.getDocumentElement();
			// Sections are reconciled in this order, and any section created new is appended to
			// the root, so new sections appear in this order after existing children.
			updateHomeInfo(oOracleHomeInfo, oOracleHomePropsDoc,
					oOracleHomePropsNode);
			updateAruInfo(oOracleHomeInfo, oOracleHomePropsDoc,
					oOracleHomePropsNode);
			updateClusterInfo(oOracleHomeInfo, oOracleHomePropsDoc,
					oOracleHomePropsNode);
			updateAdditionalProperties(oOracleHomeInfo, oOracleHomePropsDoc,
					oOracleHomePropsNode);

			Source source = new DOMSource(oOracleHomePropsDoc);
			File out = new File(sDestn);
			FileOutputStream outStream = new FileOutputStream(sDestn);
			OutputStreamWriter oWriter = new OutputStreamWriter(outStream,
					"UTF-8");
			// The transformer writes the serialized DOM through this File-based result, with
			// default output settings.
			Result result = new StreamResult(out);
			Transformer xformer = TransformerFactory.newInstance()
					.newTransformer();
			xformer.transform(source, result);

			in.close();
			oWriter.close();
			outStream.close();

		} catch (TransformerConfigurationException tcEx) {
			throw new IOException(tcEx.getMessage());

		} catch (TransformerException tEx) {
			throw new IOException(tEx.getMessage());
		} catch (SAXException se) {
			throw new IOException(se.getMessage());
		} catch (ParserConfigurationException pe) {
			throw new IOException(pe.getMessage());
		}

	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oOracleHomeNode
	 */
	private void updateAdditionalProperties(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oOracleHomeNode) {
		NodeList oAdditionalPropertiesNodeList = oOracleHomeNode
				.getElementsByTagName("PROPERTY_LIST");
		Element oAdditionalPropertiesNode = null;

		// Uses the same composite-home choice of property set as getHomeInfoDOM.
		Properties props = oOracleHomeInfo.getAdditionalOracleHomeProperties();
		if (oOracleHomeInfo.isCompositeHome())
		{
			props = oOracleHomeInfo.getAdditionalCompositeHomeProperties();
		}
		boolean bAdditionalProperties = props != null && props.size() > 0;

		// The first PROPERTY_LIST is reused; a new one is created only when there are properties
		// to store.
		if (oAdditionalPropertiesNodeList != null && oAdditionalPropertiesNodeList.getLength() != 0) {
			Node oNode = oAdditionalPropertiesNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oAdditionalPropertiesNode = (Element) oNode;
			}
		} else if (bAdditionalProperties) {
			oAdditionalPropertiesNode = oDoc.createElement("PROPERTY_LIST");
			oOracleHomeNode.appendChild(oAdditionalPropertiesNode);
		}

		// With properties, the stored ones are merged; with none, the whole PROPERTY_LIST is
		// removed, so an empty set in memory deletes the stored properties.
		if (bAdditionalProperties) {
			updateProperties(oOracleHomeInfo, oDoc,
					oAdditionalPropertiesNode);
		} else {
			if (oAdditionalPropertiesNode != null) {
				oAdditionalPropertiesNode.getParentNode().removeChild(
						oAdditionalPropertiesNode);
			}
		}
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oAdditionalPropertiesNode
	 */
	private void updateProperties(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oAdditionalPropertiesNode) {
		NodeList oPropertyList = oAdditionalPropertiesNode
				.getElementsByTagName("PROPERTY");
	
		Properties props = oOracleHomeInfo.getAdditionalOracleHomeProperties();
		if (oOracleHomeInfo.isCompositeHome())
		{
			props = oOracleHomeInfo.getAdditionalCompositeHomeProperties();
		}

		// Merge rule: old file entries go in first and current properties then overwrite by name.
		// For example, file a=1, b=2 with current a=9, c=3 gives a=9, b=2, c=3.
		Properties newProps = new Properties();
		if (oPropertyList != null) {
			int nSize = oPropertyList.getLength();
			// The live list is walked backwards while nodes are removed; PROPERTY elements at any
			// depth are collected and taken out of their own parents.
			for (int i = nSize - 1; i >= 0; i--) {
				Node oNode = oPropertyList.item(i);
				NamedNodeMap oAttribs = oNode.getAttributes();
				Node oAttrib = null;
				if (oAttribs != null) {
					// save the node data in our local copy
					oAttrib = oAttribs.getNamedItem("NAME");
					String propName = null;
					if (oAttrib != null) {
						propName = oAttrib.getNodeValue();
					}
					oAttrib = oAttribs.getNamedItem("VAL");
					String propValue = null;
					if (oAttrib != null) {
						propValue = oAttrib.getNodeValue();
					}
					// An entry lacking NAME or VAL is not kept, and its node is still removed
					// below.
					if (propName != null && propValue != null) {
						newProps.setProperty(propName, propValue);
					}

				}
				// remove this node
				oNode.getParentNode().removeChild(oNode);
			}
		}
		if (props != null && props.size() > 0) {
			Enumeration propNames = props.propertyNames();
			while (propNames.hasMoreElements()) {
				String propName = (String) propNames.nextElement();
				String propValue = props.getProperty(propName);
				if (propName != null && propValue != null) {
					newProps.setProperty(propName, propValue);
				}
			}
		}
		
		//now lets write out the new one
		if (newProps != null && newProps.size() > 0) {

			// All merged entries are written back as fresh PROPERTY elements appended to the list
			// element.
			Enumeration newPropNames = newProps.propertyNames();
			while (newPropNames.hasMoreElements()) {
				String propName = (String) newPropNames.nextElement();
				String propValue = newProps.getProperty(propName);
				XMLElement property = new XMLElement("PROPERTY");
				property.setAttribute("NAME", propName);
				property.setAttribute("VAL", propValue);
				oAdditionalPropertiesNode.appendChild(property);
			}

		}
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oOracleHomeNode
	 */
	private void updateAruInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oOracleHomeNode) {
		NodeList oAruInfoNodeList = oOracleHomeNode
				.getElementsByTagName("ARU_PLATFORM_INFO");
		Element oAruInfoNode = null;
		int aruId = oOracleHomeInfo.getARUID();
		String aruIdDesc = oOracleHomeInfo.getARUIDDescription();
		// ARU data counts as present when the ID is nonzero or the description is non-empty; for
		// example, ID 0 with description "x" is true.
		boolean bAruUpdate = aruId != 0 ? true : aruIdDesc != null
				&& !aruIdDesc.equals("") ? true : false;

		// An existing ARU_PLATFORM_INFO is never removed, even when both values are absent.
		if (oAruInfoNodeList != null && oAruInfoNodeList.getLength() != 0) {
			Node oNode = oAruInfoNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oAruInfoNode = (Element) oNode;
			}
		} else if (bAruUpdate) {
			oAruInfoNode = oDoc.createElement("ARU_PLATFORM_INFO");
			oOracleHomeNode.appendChild(oAruInfoNode);
		}

		if (bAruUpdate) {
			// ID before description, so elements created new appear in that order.
			updateAruIdInfo(oOracleHomeInfo, oDoc, oAruInfoNode);
			updateAruIdDescriptionInfo(oOracleHomeInfo, oDoc, oAruInfoNode);
		}
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oAruInfoNode
	 */
	private void updateAruIdInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oAruInfoNode) {
		NodeList oAruIdNodeList = oAruInfoNode.getElementsByTagName("ARU_ID");
		Element oAruIdNode = null;
		int aruId = oOracleHomeInfo.getARUID();

		if (oAruIdNodeList != null && oAruIdNodeList.getLength() != 0) {
			Node oNode = oAruIdNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oAruIdNode = (Element) oNode;
			}

			// An ID of 0 leaves an existing ARU_ID untouched.
			if (aruId != 0) {
				Node AruIdChildNode = oAruIdNode.getFirstChild();
				if (AruIdChildNode != null) {
					if (AruIdChildNode.getNodeType() == Node.TEXT_NODE) {
						Text AruIdTextNode = (Text) AruIdChildNode;
						// The number is stored as decimal text, e.g. 123 becomes "123".
						AruIdTextNode.setNodeValue((new Integer(aruId))
								.toString());
					}
				} else {
					// The placeholder text is replaced at once; appending the existing ARU_ID
					// again moves it to be the last child of ARU_PLATFORM_INFO.
					Text textAruId = oDoc.createTextNode("ARU_ID");
					String aruIdTextValue = (new Integer(aruId)).toString();
					textAruId.setNodeValue(aruIdTextValue);
					oAruIdNode.appendChild(textAruId);
					oAruInfoNode.appendChild(oAruIdNode);
				}
			}
		} else {
			// A new ARU_ID is appended after any children already present, including an existing
			// description.
			if (aruId != 0) {
				oAruIdNode = oDoc.createElement("ARU_ID");
				Text textAruId = oDoc.createTextNode("ARU_ID");
				String ArudIdTextValue = (new Integer(aruId)).toString();
				textAruId.setNodeValue(ArudIdTextValue);
				oAruIdNode.appendChild(textAruId);
				oAruInfoNode.appendChild(oAruIdNode);
			}
		}
	}

	/**
	 * 
	 * @param oOracleHomeInfo
	 * @param oDoc
	 * @param oAruInfoNode
	 */
	private void updateAruIdDescriptionInfo(OiiiOracleHomeInfo oOracleHomeInfo,
			Document oDoc, Element oAruInfoNode) {
		NodeList oAruIdDescriptionNodeList = oAruInfoNode
				.getElementsByTagName("ARU_ID_DESCRIPTION");
		Element oAruIdDescriptionNode = null;
		String aruIdDescription = oOracleHomeInfo.getARUIDDescription();

		if (oAruIdDescriptionNodeList != null && oAruIdDescriptionNodeList.getLength() != 0) {
			Node oNode = oAruIdDescriptionNodeList.item(0);
			if (oNode.getNodeType() == Node.ELEMENT_NODE) {
				oAruIdDescriptionNode = (Element) oNode;
			}

			// Only null skips the update; an empty description is written as empty text, although
			// it alone does not make updateAruInfo act.
			if (aruIdDescription != null) {
				Node AruIdDescriptionChildNode = oAruIdDescriptionNode
						.getFirstChild();
				if (AruIdDescriptionChildNode != null) {
					if (AruIdDescriptionChildNode.getNodeType() == Node.TEXT_NODE) {
						Text AruIdDescriptionTextNode = (Text) AruIdDescriptionChildNode;
						AruIdDescriptionTextNode
								.setNodeValue(aruIdDescription);
					}
				} else {
					// As with ARU_ID, re-appending the existing element moves it to the end of
					// ARU_PLATFORM_INFO.
					Text textAruIdDescription = oDoc
							.createTextNode("ARU_ID_DESCRIPTION");
					textAruIdDescription.setNodeValue(aruIdDescription);
					oAruIdDescriptionNode.appendChild(textAruIdDescription);
					oAruInfoNode.appendChild(oAruIdDescriptionNode);
				}
			}

		} else {
			// The description element is created only when a description is present.
			if (aruIdDescription != null) {
				oAruIdDescriptionNode = oDoc
						.createElement("ARU_ID_DESCRIPTION");
				Text textAruIdDescription = oDoc
						.createTextNode("ARU_ID_DESCRIPTION");
				textAruIdDescription.setNodeValue(aruIdDescription);
				oAruIdDescriptionNode.appendChild(textAruIdDescription);
				oAruInfoNode.appendChild(oAruIdDescriptionNode);
			}
		}
	}

}
