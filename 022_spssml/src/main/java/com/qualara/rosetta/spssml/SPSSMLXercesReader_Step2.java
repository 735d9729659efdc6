/*
 * Builds the SPSS-ML bean tree from SAX parse events in a pass that keeps only the <tm> term
 * entries whose ids are in a given set. startElement creates a bean for each recognized element
 * and fills it from the element's attributes. It attaches the bean to whatever bean is on top of
 * the inherited spssmlStack, and pushes it when the element can hold children; endElement pops
 * those same elements and then clears the character buffer. References to types, terms, term
 * vectors and concepts are resolved by id through inherited maps that fill as definitions are
 * read, so a reference resolves only if its definition came earlier in the document. Unknown
 * references are logged at debug level and then either stored as null or dropped, depending on the
 * element.
 */
package com.qualara.rosetta.spssml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Overrides both SAX callbacks and works on the stack, lookup maps, current-bean fields and
 * charBuffer it inherits, adding only the term id filter and the flag that tracks whether the last
 * <tm> was kept.
 */
public class SPSSMLXercesReader_Step2 extends SPSSMLXercesReader {


	/**
	 * Set of tm ids by which we filter-in the terms
	 */
	private Set<String> categoryDescriptorIds = new HashSet<String>();

	/**
	 * True when the most recent <tm> was kept by the filter.
	 */
	private boolean lastTermKept = false;

	/**
	 * Returns the set held by this reader itself, not a copy, so changes made through it alter
	 * which later <tm> ids are kept.
	 */
	public Set<String> getCategoryDescriptorIds() {
		return categoryDescriptorIds;
	}
	
	/**
	 * The given set replaces the empty default set. It must be non-null if any <tm> carries an id,
	 * because the filter calls contains on it. Matching is by exact string: with ids {"12"}, <tm
	 * id="12"> is kept and <tm id="012"> is skipped.
	 */
	public SPSSMLXercesReader_Step2(Set<String> ids) {
		this.categoryDescriptorIds = ids;
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The end logic must run before the reset, because the <text> branch reads charBuffer to
		// get the element's content.
		processEndElement(qName);
		// Clearing the buffer after every end tag keeps text gathered for one element from
		// carrying into the next element's content.
		charBuffer = null;
	}
	
	/**
	 * Pops the stack for exactly the elements whose start branch pushes a bean. The empty branches
	 * are leaf elements that are attached but never pushed. The push and pop sets must stay
	 * matched: a push with no pop, or a pop with no push, shifts the stack, and every later child
	 * then attaches to the wrong parent.
	 */
	private void processEndElement(String qName) {

		if (qName.equals("spssml")) {

			spssmlStack.pop();
			// The count is the size of allTerms, which in this pass grows only through <tm>
			// entries that passed the id filter.
			LogFactory.getLog(this.getClass()).debug(
					"Loaded " + allTerms.size() + " terms");
		} else if (qName.equals("types")) {

			spssmlStack.pop();
		} else if (qName.equals("textService")) {

			spssmlStack.pop();
		} else if (qName.equals("textScore")) {

			spssmlStack.pop();
		} else if (qName.equals("defGroup")) {

			spssmlStack.pop();
		} else if (qName.equals("category")) {

			spssmlStack.pop();
		} else if (qName.equals("cv")) {

		} else if (qName.equals("descriptors")) {

			spssmlStack.pop();
		} else if (qName.equals("td")
						|| qName.equals("ld")
						|| qName.equals("yd")
						|| qName.equals("cd")) {

		} else if (qName.equals("def")) {

			spssmlStack.pop();
		} else if (qName.equals("textModel")) {

			spssmlStack.pop();
		} else if (qName.equals("view")) {

			spssmlStack.pop();
		} else if (qName.equals("parameters")) {

			spssmlStack.pop();
		} else if (qName.equals("param")) {

			spssmlStack.pop();
		} else if (qName.equals("val")) {

		} else if (qName.equals("lexGroup")) {

			spssmlStack.pop();
		} else if (qName.equals("tm")
						|| qName.equals("tv")) {

		} else if (qName.equals("index")) {

			spssmlStack.pop();
		} else if (qName.equals("file")) {

			spssmlStack.pop();
		} else if (qName.equals("doc")) {

			spssmlStack.pop();

		} else if (qName.equals("seg")) {

			spssmlStack.pop();

		} else if (qName.equals("match")) {

			spssmlStack.pop();

		} else if (qName.equals("t")
						|| qName.equals("r")
						|| qName.equals("ct")
						|| qName.equals("report")) {

		} else if (qName.equals("text")) {

			// Content is stored only when a <doc> is on top, and it replaces any value taken
			// earlier from the doc's text attribute. An element with no buffered characters yields
			// an empty string rather than null.
			if (spssmlStack.peek() instanceof SPSSMLDocBean) {
				String text = "";

				if (charBuffer != null) {
					text = charBuffer.toString();
				}

				((SPSSMLDocBean) spssmlStack.peek()).setText(text);
			}

		} else if (qName.equals("cluster")) {

			spssmlStack.pop();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// All start-tag handling is delegated, so namespace and local name are ignored and
		// elements are matched by qualified name only.
		processStartElement(qName, attributes);
	}
	
	/**
	 * This method contains the core logic for processing the SPSS-ML
	 * document. Reading of the file and logicless dispatching of the data
	 * does not belong here.
	 */
	private void processStartElement(final String qName,
			Attributes attributes) {

		if (qName.equals("spssml")) {
			// The root bean is pushed first so that every top-level child finds it on the stack.
			// Each root attribute is copied only when present, so absent attributes leave the
			// bean's own values untouched.
			spssmlStack.push(bean);

			if (attributes.getValue("copyright") != null) {
				bean.setCopyright(attributes.getValue("copyright"));
			}
			if (attributes.getValue("applicationName") != null) {
				bean.setApplicationName(attributes.getValue("applicationName"));
			}
			if (attributes.getValue("applicationVersion") != null) {
				bean.setApplicationVersion(attributes
						.getValue("applicationVersion"));
			}
			if (attributes.getValue("sessionId") != null) {
				bean.setSessionID(attributes.getValue("sessionId"));
			}
			if (attributes.getValue("sessionHost") != null) {
				bean.setSessionHost(attributes.getValue("sessionHost"));
			}
			if (attributes.getValue("sessionPort") != null) {
				bean.setSessionPort(attributes.getValue("sessionPort"));
			}
			if (attributes.getValue("statusPort") != null) {
				bean.setStatusPort(attributes.getValue("statusPort"));
			}
			if (attributes.getValue("sessionUser") != null) {
				bean.setSessionUser(attributes.getValue("sessionUser"));
			}
			if (attributes.getValue("sessionPassword") != null) {
				bean.setSessionPassword(attributes
						.getValue("sessionPassword"));
			}
			if (attributes.getValue("debug") != null) {
				bean.setDebug(attributes.getValue("debug"));
			}
			if (attributes.getValue("sslEnabled") != null) {
				bean.setSSLEnabled(attributes.getValue("sslEnabled"));
			}
			if (attributes.getValue("extracted") != null) {
				bean.setExtracted(attributes.getValue("extracted"));
			}
			if (attributes.getValue("referenceTime") != null) {
				bean.setReferenceTime(attributes.getValue("referenceTime"));
			}

		} else if (qName.equals("types")) {
			// A non-numeric userDefined value makes parseInt throw NumberFormatException. It is
			// unchecked and escapes startElement, and the same holds for every parseInt call
			// below.
			typesBean = new SPSSMLTypesBean();

			if (attributes.getValue("userDefined") != null) {
				typesBean.setUserDefined(Integer.parseInt(attributes
						.getValue("userDefined")));
			}
			if (attributes.getValue("role") != null) {
				typesBean.setRole(attributes.getValue("role"));
			}

			// The types block goes to the root bean when the top is an SPSSMLRawBean, or to the
			// enclosing text service. Under any other parent it is attached nowhere but still
			// pushed.
			if (spssmlStack.peek() instanceof SPSSMLRawBean) {
				bean.addTypes(typesBean);
			} else if (spssmlStack.peek() instanceof SPSSMLTextServiceBean) {
				((SPSSMLTextServiceBean) spssmlStack.peek()).addTypes(typesBean);
			}

			// The push comes after attaching, because attaching reads the parent from the top of
			// the stack.
			spssmlStack.push(typesBean);

		} else if (qName.equals("type")) {
			typeBean = new SPSSMLTypeBean();

			if (attributes.getValue("id") != null) {
				typeBean.setId(attributes.getValue("id"));
			}
			if (attributes.getValue("xtr") != null) {
				// Any xtr value other than "0" marks the type as extracted, so "1" and "2" both
				// give true.
				typeBean.setExtracted(!attributes.getValue("xtr").equalsIgnoreCase("0"));
			}
			if (attributes.getValue("name") != null) {
				typeBean.setName(attributes.getValue("name"));
			}
			if (attributes.getValue("code") != null) {
				typeBean.setCode(attributes.getValue("code"));
			}
			if (attributes.getValue("occ") != null) {
				typeBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
			}
			if (attributes.getValue("nbD") != null) {
				typeBean.setNbD(Integer.parseInt(attributes.getValue("nbD")));
			}
			if (attributes.getValue("poses") != null) {
				typeBean.setPoses(attributes.getValue("poses"));
			}
			if (attributes.getValue("kwa") != null) {
				typeBean.setKeyWordAnchor(attributes.getValue("kwa"));
			}
			if (attributes.getValue("color") != null) {
				typeBean.setColor(attributes.getValue("color"));
			}
			if (attributes.getValue("minCharsInflect") != null) {
				typeBean.setMinCharsInflect(Integer.parseInt(attributes.getValue("minCharsInflect")));
			}
			if(attributes.getValue("serverId") != null) {
				typeBean.setServerId(attributes.getValue("serverId"));
				typeBean.setServerIdref(attributes.getValue("serverId"));
			}
			if(attributes.getValue("serverIdref") != null) {
				typeBean.setServerIdref(attributes.getValue("serverIdref"));
			}

			// The id is written over whatever the serverId and serverIdref attributes set above,
			// so both fields end up equal to the id, or to null when there is no id attribute.
			String id = attributes.getValue("id");
			
			typeBean.setServerId(id);
			typeBean.setServerIdref(id);
			
			// The type is registered in both maps. Later <defGroup>, <lexGroup> and <yd> elements
			// look up allTypes, while <y> looks up types, so a type must be defined before it is
			// referenced.
			allTypes.put(id, typeBean);
			types.put(id, typeBean);
			
			// A <type> is never pushed, so it cannot be a parent. It is added only when it sits
			// directly inside a <types> block.
			if (spssmlStack.peek() instanceof SPSSMLTypesBean) {
				((SPSSMLTypesBean) spssmlStack.peek()).addType(typeBean);
			}
		} else if (qName.equals("textService")) {
			// A text service is always attached to the root bean, whatever is on the stack, and is
			// then pushed so that its types, defGroups, parameters, lexGroups and reports attach
			// to it.
			textServiceBean = new SPSSMLTextServiceBean();

			if (attributes.getValue("name") != null) {
				textServiceBean.setName(attributes.getValue("name"));
			}

			bean.addTextService(textServiceBean);

			spssmlStack.push(textServiceBean);
		} else if (qName.equals("textScore")) {
			// Like the text service, a text score always attaches to the root bean, regardless of
			// the current stack top.
			textScoreBean = new SPSSMLTextScoreBean();
			bean.addTextScore(textScoreBean);

			spssmlStack.push(textScoreBean);
		} else if (qName.equals("defGroup")) {
			defGroupBean = new SPSSMLDefGroupBean();

			if (attributes.getValue("name") != null) {
				defGroupBean.setName(attributes.getValue("name"));
			}
			if (attributes.getValue("role") != null) {
				defGroupBean.setRole(attributes.getValue("role"));
			}
			if (attributes.getValue("typesOp") != null) {
				defGroupBean.setTypesOp(attributes.getValue("typesOp"));
			}
			if (attributes.getValue("types") != null) {
				List<SPSSMLTypeBean> types = new ArrayList<SPSSMLTypeBean>();

				String strTypesId = attributes.getValue("types");

				// Ids are separated by single spaces, so "y1 y2" gives two ids. "y1  y2" with two
				// spaces also yields an empty id, which finds no type.
				String[] arrayTypesIds = strTypesId.split(" ");

				for (int i = 0; i < arrayTypesIds.length; i++) {
					final String key = arrayTypesIds[i];
					
					SPSSMLTypeBean referencedType = allTypes.get(key); 

					// An unknown id is logged and still added, as null. The list therefore keeps
					// one entry per listed id: "y1 y9" with only y1 defined gives [y1's bean,
					// null].
					if (referencedType == null) {
						LogFactory.getLog(this.getClass()).debug(
								"Error: <defGroup> reference type "
										+ key
										+ " which is not defined.");
					}
					
					types.add(referencedType);
				}

				defGroupBean.setTypes(types);
			}
			if (attributes.getValue("lang") != null) {
				defGroupBean.setLang(attributes.getValue("lang"));
			}

			// Because defGroups are pushed, a defGroup nested inside another defGroup is added to
			// that parent group, not to the text service.
			if (spssmlStack.peek() instanceof SPSSMLTextServiceBean) {
				((SPSSMLTextServiceBean) spssmlStack.peek()).addDefGroup(defGroupBean);
			} else if (spssmlStack.peek() instanceof SPSSMLDefGroupBean) {
				((SPSSMLDefGroupBean) spssmlStack.peek()).addDefGroup(defGroupBean);
			}

			spssmlStack.push(defGroupBean);

		} else if (qName.equals("def")) {
			defBean = new SPSSMLDefBean();

			if (attributes.getValue("name") != null) {
				defBean.setName(attributes.getValue("name"));
			}

			// A def outside a defGroup is still pushed, so its <val> children attach to it, but
			// the def itself is attached nowhere.
			if (spssmlStack.peek() instanceof SPSSMLDefGroupBean) {
				((SPSSMLDefGroupBean) spssmlStack.peek()).addDef(defBean);
			}

			spssmlStack.push(defBean);

		} else if (qName.equals("textModel")) {
			// Text models always attach to the root bean, regardless of the stack top.
			textModelBean = new SPSSMLTextModelBean();

			if (attributes.getValue("role") != null) {
				textModelBean.setRole(attributes.getValue("role"));
			}
			if (attributes.getValue("nbTermsOccTotal") != null) {
				textModelBean.setNbTermsOccTotal(Integer.parseInt(attributes.getValue("nbTermsOccTotal")));
			}
			if (attributes.getValue("nbTermsSeen") != null) {
				textModelBean.setNbTermsSeen(Integer.parseInt(attributes.getValue("nbTermsSeen")));
			}
			if (attributes.getValue("bOntologyLinksAvailable") != null) {
				textModelBean.setOntologyLinksAvailable(Integer.parseInt(attributes.getValue("bOntologyLinksAvailable")));
			}

			bean.addTextModel(textModelBean);

			spssmlStack.push(textModelBean);
		} else if (qName.equals("view")) {
			viewBean = new SPSSMLViewBean();

			if (attributes.getValue("name") != null) {
				viewBean.setName(attributes.getValue("name"));
			}

			// A view is linked only when it sits directly inside a text model. It is pushed so
			// that its <param> children attach to it.
			if (spssmlStack.peek() instanceof SPSSMLTextModelBean) {
				((SPSSMLTextModelBean) spssmlStack.peek()).setView(viewBean);
			}

			spssmlStack.push(viewBean);
		} else if (qName.equals("parameters")) {
			parametersBean = new SPSSMLParametersBean();

			if (attributes.getValue("name") != null) {
				parametersBean.setName(attributes.getValue("name"));
			}

			// A parameters block is attached only under a text service, and is pushed for its
			// <param> children.
			if (spssmlStack.peek() instanceof SPSSMLTextServiceBean) {
				((SPSSMLTextServiceBean) spssmlStack.peek()).addParameters(parametersBean);
			}

			spssmlStack.push(parametersBean);
		} else if (qName.equals("param")) {
			paramBean = new SPSSMLParamBean();

			if (attributes.getValue("name") != null) {
				paramBean.setName(attributes.getValue("name"));
			}

			// A param can belong to either a parameters block or a view, depending on which is on
			// top.
			if (spssmlStack.peek() instanceof SPSSMLParametersBean) {
				((SPSSMLParametersBean) spssmlStack.peek()).addParam(paramBean);
			} else if (spssmlStack.peek() instanceof SPSSMLViewBean) {
				((SPSSMLViewBean) spssmlStack.peek()).addParam(paramBean);
			}

			spssmlStack.push(paramBean);
		} else if (qName.equals("val")) {
			// A <val> is never pushed. One without a v attribute is created but attached to
			// nothing.
			valBean = new SPSSMLValBean();

			if (attributes.getValue("v") != null) {
				valBean.setV(attributes.getValue("v"));

				if (spssmlStack.peek() instanceof SPSSMLDefBean) {
					((SPSSMLDefBean) spssmlStack.peek()).addVal(valBean);
				} else if (spssmlStack.peek() instanceof SPSSMLParamBean) {
					((SPSSMLParamBean) spssmlStack.peek()).addVal(valBean);
				}
			}
		} else if (qName.equals("lexGroup")) {
			lexGroupBean = new SPSSMLLexGroupBean();

			if (attributes.getValue("name") != null) {
				lexGroupBean.setName(attributes.getValue("name"));
			}
			// Only the exact value "0" gives false; any other value, including "false", gives
			// true. The same rule applies to ordered.
			if (attributes.getValue("userDefined") != null) {
				lexGroupBean.setUserDefined(!attributes.getValue(
						"userDefined").equals("0"));
			}
			if (attributes.getValue("ordered") != null) {
				lexGroupBean.setOrdered(!attributes.getValue("ordered").equals(
						"0"));
			}
			if (attributes.getValue("nbElements") != null) {
				lexGroupBean.setNbElements(Integer.parseInt(attributes
						.getValue("nbElements")));
			}
			if (attributes.getValue("prop") != null) {
				lexGroupBean.setProp(attributes.getValue("prop"));
			}
			if (attributes.getValue("origin") != null) {
				lexGroupBean.setOrigin(attributes.getValue("origin"));
			}
			if (attributes.getValue("role") != null) {
				lexGroupBean.setRole(attributes.getValue("role"));
			}
			if (attributes.getValue("lang") != null) {
				lexGroupBean.setLang(attributes.getValue("lang"));
			}
			if (attributes.getValue("elem") != null) {
				lexGroupBean.setElem(attributes.getValue("elem"));
			}
			if (attributes.getValue("type") != null) {
				lexGroupBean.setType(attributes.getValue("type"));
				String typeId = attributes.getValue("type");
				
				// The single type id is resolved through allTypes. An unknown id is logged and
				// still added as null.
				SPSSMLTypeBean referencedType = allTypes.get(typeId);
				
				if (referencedType == null) {
					LogFactory.getLog(this.getClass()).debug(
							"Error: <lexGroup> reference type "
									+ typeId
									+ " which is not defined.");
				}
				
				lexGroupBean.addType(referencedType);
			}

			// A lexGroup can hang under a text service, text model, text score or cluster. Which
			// one is decided by the stack top at the moment the lexGroup opens.
			if (spssmlStack.peek() instanceof SPSSMLTextServiceBean) {
				((SPSSMLTextServiceBean) spssmlStack.peek()).addLexGroup(lexGroupBean);
			} else if (spssmlStack.peek() instanceof SPSSMLTextModelBean) {
				((SPSSMLTextModelBean) spssmlStack.peek()).addLexGroup(lexGroupBean);
			} else if (spssmlStack.peek() instanceof SPSSMLTextScoreBean) {
				((SPSSMLTextScoreBean) spssmlStack.peek()).addLexGroup(lexGroupBean);
			} else if (spssmlStack.peek() instanceof SPSSMLClusterBean) {
				((SPSSMLClusterBean) spssmlStack.peek()).addLexGroup(lexGroupBean);
			}

			spssmlStack.push(lexGroupBean);
		} else if (qName.equals("category")) {
			// Categories are pushed, so a category inside a category becomes its subcategory and
			// builds a tree under the lexGroup.
			categoryBean = new SPSSMLCategoryBean();

			if (attributes.getValue("name") != null) {
				categoryBean.setName(attributes.getValue("name"));
			}
			if (attributes.getValue("iCode") != null) {
				categoryBean.setCode(attributes.getValue("iCode"));
			}
			if (attributes.getValue("id") != null) {
				categoryBean.setId(attributes.getValue("id"));
			}
			if (attributes.getValue("sel") != null) {
				categoryBean.setExtendSubCategories(attributes.getValue("sel"));
			}
			if (attributes.getValue("annotation") != null) {
				categoryBean.setAnnotation(attributes.getValue("annotation"));
			}
			if (attributes.getValue("CreationTime") != null) {
				categoryBean.setCreationTime(attributes.getValue("CreationTime"));
			}
			if (attributes.getValue("modificationTime") != null) {
				categoryBean.setModificationTime(attributes.getValue("modificationTime"));
			}
			if (attributes.getValue("validated") != null) {
				categoryBean.setValidated(Integer.parseInt(attributes.getValue("validated")));
			}
			if (attributes.getValue("userDefinedParent") != null) {
				categoryBean.setUserDefinedParent(Integer.parseInt(attributes.getValue("userDefinedParent")));
			}
			if (attributes.getValue("nbD") != null) {
				categoryBean.setNbD(Integer.parseInt(attributes.getValue("nbD")));
			}
			if (attributes.getValue("label") != null) {
				categoryBean.setLabel(attributes.getValue("label"));
			}
			if (attributes.getValue("displayLabel") != null) {
				categoryBean.setDisplayLabel(Integer.parseInt(attributes.getValue("displayLabel")));
			}

			if (spssmlStack.peek() instanceof SPSSMLCategoryBean) {
				((SPSSMLCategoryBean) spssmlStack.peek()).addCategory(categoryBean);
			} else if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
				((SPSSMLLexGroupBean) spssmlStack.peek()).addCategory(categoryBean);
			}

			spssmlStack.push(categoryBean);
		} else if (qName.equals("descriptors")) {
			descriptorsBean = new SPSSMLDescriptorsBean();

			if (attributes.getValue("op") != null) {
				descriptorsBean.setOp(attributes.getValue("op"));
			}
			if (attributes.getValue("id") != null) {
				descriptorsBean.setId(attributes.getValue("id"));
			}
			if (attributes.getValue("nbD") != null) {
				descriptorsBean.setNbD(Integer.parseInt(attributes.getValue("nbD")));
			}
			if (attributes.getValue("xtr") != null) {
				descriptorsBean.setExtracted(!attributes.getValue("xtr")
						.equalsIgnoreCase("0"));
			}
			if (attributes.getValue("validated") != null) {
				descriptorsBean.setValidated(Integer.parseInt(attributes
						.getValue("validated")));
			}
			if (attributes.getValue("userDefined") != null) {
				descriptorsBean.setUserDefined(Integer.parseInt(attributes
						.getValue("userDefined")));
			}
			if (attributes.getValue("displayAsRule") != null) {
				descriptorsBean.setDisplayAsRule(Integer.parseInt(attributes
						.getValue("displayAsRule")));
			}
			if (attributes.getValue("scope") != null) {
				descriptorsBean.setScope(attributes.getValue("scope"));
			}

			// A descriptors block inside another descriptors block is added to it as a nested
			// descriptor, which lets descriptor expressions nest to any depth.
			if (spssmlStack.peek() instanceof SPSSMLCategoryBean) {
				((SPSSMLCategoryBean) spssmlStack.peek()).addDescriptors(descriptorsBean);
			} else if (spssmlStack.peek() instanceof SPSSMLDescriptorsBean) {
				((SPSSMLDescriptorsBean) spssmlStack.peek()).addDescriptor(descriptorsBean, true);
			}

			spssmlStack.push(descriptorsBean);
		} else if (qName.equals("td")) {
			termDescriptorBean = new SPSSMLTermDescriptorBean();

			if (attributes.getValue("t") != null) {
				String tId = attributes.getValue("t");

				// The term is looked up in allTerms. This pass adds only kept terms there, so a
				// <td> that names a term the filter skipped, or one defined later, gets null
				// unless allTerms already held that id.
				SPSSMLTermBean referencedTerm = allTerms.get(tId);

				if (referencedTerm == null) {
					LogFactory.getLog(this.getClass()).debug(
							"Error: <td> reference term " + tId
									+ " which is not defined.");
				}

				termDescriptorBean.setT(referencedTerm);
			}
			if (attributes.getValue("boolStat") != null) {
				termDescriptorBean.setBoolStat(attributes
						.getValue("boolStat"));
			}
			if (attributes.getValue("unique") != null) {
				termDescriptorBean.setUnique(Integer.parseInt(attributes
						.getValue("unique")));
			}
			if (attributes.getValue("locked") != null) {
				termDescriptorBean.setLocked(Integer.parseInt(attributes
						.getValue("locked")));
			}
			if (attributes.getValue("occ") != null) {
				termDescriptorBean.setOcc(Integer.parseInt(attributes
						.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				termDescriptorBean.setW(Integer.parseInt(attributes
						.getValue("w")));
			}

			// Term descriptors are not pushed and are attached only when directly inside a
			// descriptors block. The same holds for the ld, yd, sd and cd descriptors below.
			if (spssmlStack.peek() instanceof SPSSMLDescriptorsBean) {
				((SPSSMLDescriptorsBean) spssmlStack.peek()).addDescript(termDescriptorBean, true);
			}
		} else if (qName.equals("ld")) {
			// Unlike the other descriptor kinds, an <ld> resolves no reference and takes only its
			// statistics.
			clusterDescriptorBean = new SPSSMLClusterDescriptorBean();

			if (attributes.getValue("boolStat") != null) {
				clusterDescriptorBean.setBoolStat(attributes
						.getValue("boolStat"));
			}
			if (attributes.getValue("unique") != null) {
				clusterDescriptorBean.setUnique(Integer.parseInt(attributes
						.getValue("unique")));
			}
			if (attributes.getValue("locked") != null) {
				clusterDescriptorBean.setLocked(Integer.parseInt(attributes
						.getValue("locked")));
			}
			if (attributes.getValue("occ") != null) {
				clusterDescriptorBean.setOcc(Integer.parseInt(attributes
						.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				clusterDescriptorBean.setW(Integer.parseInt(attributes
						.getValue("w")));
			}

			if (spssmlStack.peek() instanceof SPSSMLDescriptorsBean) {
				((SPSSMLDescriptorsBean) spssmlStack.peek()).addDescript(clusterDescriptorBean, true);
			}
		} else if (qName.equals("yd")) {
			typeDescriptorBean = new SPSSMLTypeDescriptorBean();

			if (attributes.getValue("y") != null) {
				String yId = attributes.getValue("y");

				// The type reference goes through allTypes, so an unknown id leaves a null type
				// after logging.
				SPSSMLTypeBean referencedType = allTypes.get(yId);

				if (referencedType == null) {
					LogFactory.getLog(this.getClass()).debug(
							"Error: <yd> reference type " + yId
									+ " which is not defined.");
				}

				typeDescriptorBean.setY(referencedType);
			}
			if (attributes.getValue("boolStat") != null) {
				typeDescriptorBean.setBoolStat(attributes
						.getValue("boolStat"));
			}
			if (attributes.getValue("unique") != null) {
				typeDescriptorBean.setUnique(Integer.parseInt(attributes
						.getValue("unique")));
			}
			if (attributes.getValue("locked") != null) {
				typeDescriptorBean.setLocked(Integer.parseInt(attributes
						.getValue("locked")));
			}
			if (attributes.getValue("occ") != null) {
				typeDescriptorBean.setOcc(Integer.parseInt(attributes
						.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				typeDescriptorBean.setW(Integer.parseInt(attributes
						.getValue("w")));
			}

			if (spssmlStack.peek() instanceof SPSSMLDescriptorsBean) {
				((SPSSMLDescriptorsBean) spssmlStack.peek()).addDescript(typeDescriptorBean, true);
			}
		} else if (qName.equals("c")) {
			cBean = new SPSSMLCBean();

			if (attributes.getValue("t") != null) {
				// The concept is looked up in ctHashMap under the t attribute with no logging. A
				// concept not yet seen is stored as whatever the lookup returns.
				cBean.setCt(ctHashMap.get(attributes
						.getValue("t")));
			}
			if (attributes.getValue("occ") != null) {
				cBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				cBean.setW(Integer.parseInt(attributes.getValue("w")));
			}

			if (spssmlStack.peek() instanceof SPSSMLSegBean) {
				((SPSSMLSegBean) spssmlStack.peek()).addC(cBean);
			} else if (spssmlStack.peek() instanceof SPSSMLMatchBean) {
				((SPSSMLMatchBean) spssmlStack.peek()).addC(cBean);
			}

		} else if (qName.equals("y")) {
			yBean = new SPSSMLYBean();

			if (attributes.getValue("y") != null) {
				// This lookup goes through the types map, not allTypes, and logs nothing when the
				// id is missing.
				yBean.setY(types.get(attributes.getValue("y")));
			}
			if (attributes.getValue("occ") != null) {
				yBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				yBean.setW(Integer.parseInt(attributes.getValue("w")));
			}

			// A <y> is attached only inside a segment. Inside a match it is created but attached
			// nowhere.
			if (spssmlStack.peek() instanceof SPSSMLSegBean) {
				((SPSSMLSegBean) spssmlStack.peek()).addY(yBean);
			}
		} else if (qName.equals("sd")) {
			wildCardDescriptorBean = new SPSSMLWildCardDescriptorBean();

			if (attributes.getValue("s") != null) {
				// The wildcard attributes are kept as plain strings and resolve no reference.
				wildCardDescriptorBean.setS(attributes.getValue("s"));
			}
			if (attributes.getValue("aStar") != null) {
				wildCardDescriptorBean.setAStar(attributes.getValue("aStar"));
			}
			if (attributes.getValue("wStar") != null) {
				wildCardDescriptorBean.setWStar(attributes.getValue("wStar"));
			}

			if (spssmlStack.peek() instanceof SPSSMLDescriptorsBean) {
				((SPSSMLDescriptorsBean) spssmlStack.peek()).addDescript(wildCardDescriptorBean, true);
			}
		} else if (qName.equals("cd")) {
			conceptDescriptorBean = new SPSSMLConceptDescriptorBean();

			if (attributes.getValue("c") != null) {
				String cId = attributes.getValue("c");

				// Concepts must be defined by an earlier <ct> to be found here; otherwise the link
				// is null after logging.
				SPSSMLConceptBean referencedConcept = ctHashMap.get(cId);

				if (referencedConcept == null) {
					LogFactory.getLog(this.getClass()).debug(
							"Error: <cd> reference concept " + cId
									+ " which is not defined.");
				}

				conceptDescriptorBean.setC(referencedConcept);
			}
			if (attributes.getValue("boolStat") != null) {
				conceptDescriptorBean.setBoolStat(attributes
						.getValue("boolStat"));
			}
			if (attributes.getValue("unique") != null) {
				conceptDescriptorBean.setUnique(Integer.parseInt(attributes
						.getValue("unique")));
			}
			if (attributes.getValue("locked") != null) {
				conceptDescriptorBean.setLocked(Integer.parseInt(attributes
						.getValue("locked")));
			}
			if (attributes.getValue("occ") != null) {
				conceptDescriptorBean.setOcc(Integer.parseInt(attributes
						.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				conceptDescriptorBean.setW(Integer.parseInt(attributes
						.getValue("w")));
			}

			if (spssmlStack.peek() instanceof SPSSMLDescriptorsBean) {
				((SPSSMLDescriptorsBean) spssmlStack.peek()).addDescript(conceptDescriptorBean, true);
			}
		} else if (qName.equals("l")) {
			// Sets the link on the most recent term only if that term was kept. It is ignored
			// before any kept <tm> and after a skipped <tm>.
			if (lastTermKept && attributes.getValue("idref") != null) {
				// The idref is resolved through allTerms, so it links only to a term that was kept
				// earlier in this pass, or to one allTerms already held; any other id gives null.
				termBean.setL(allTerms.get(attributes.getValue("idref")));
			}
		} else if (qName.equals("tm")) {
			//only keep the <tm> whose id is in the set of category descriptor ids,
			//otherwise ignore the <tm>
			String id = attributes.getValue("id");
			
			// A <tm> with no id is always skipped. For example, with ids {"4","9"}, <tm id="9"> is
			// kept, while <tm id="5"> and a <tm> with no id are skipped.
			boolean skip = id == null || !categoryDescriptorIds.contains(id);
			// Recorded for the <l> branch, because termBean is not reset on a skip and still
			// points to the last kept term.
			lastTermKept = !skip;
			
			if(!skip) {
				// A new bean is created only for kept terms. A skipped <tm> leaves no trace in the
				// tree or in allTerms.
				termBean = new SPSSMLTermBean();
				
				// The id is non-null inside this branch, because a null id means skip, so this
				// test always passes here.
				if (attributes.getValue("id") != null) {
					termBean.setId(attributes.getValue("id"));
				}
				if (attributes.getValue("xtr") != null) {
					termBean.setExtracted(!attributes.getValue("xtr")
							.equalsIgnoreCase("0"));
				}
				if (attributes.getValue("f") != null) {
					termBean.setF(attributes.getValue("f"));
				}
				if (attributes.getValue("poses") != null) {
					termBean.setPoses(attributes.getValue("poses"));
				}
				if (attributes.getValue("serverId") != null) {
					termBean.setServerId(attributes.getValue("serverId"));
					termBean.setServerIdref(attributes.getValue("serverId"));
				}
				if (attributes.getValue("serverIdref") != null) {
					termBean.setServerIdref(attributes.getValue("serverIdref"));
				}
				// Since the id is non-null here, this always runs. It replaces the serverId and
				// serverIdref values set from those attributes with the id.
				if (attributes.getValue("id") != null) {
					termBean.setServerId(attributes.getValue("id"));
					termBean.setServerIdref(attributes.getValue("id"));
				}
				if (attributes.getValue("sn") != null) {
					termBean.setSn(Integer.parseInt(attributes.getValue("sn")));
				}
				if (attributes.getValue("occ") != null) {
					termBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
				}
				if (attributes.getValue("nbD") != null) {
					termBean.setNbD(Integer.parseInt(attributes.getValue("nbD")));
				}
				// When gOcc is absent it copies occ, so occ="5" with no gOcc gives gOcc 5. This
				// depends on occ being read first; gNbD copies nbD the same way.
				if (attributes.getValue("gOcc") != null) {
					termBean.setgOcc(Integer.parseInt(attributes.getValue("gOcc")));
				} else {
					termBean.setgOcc(termBean.getOcc());
				}
				if (attributes.getValue("gNbD") != null) {
					termBean.setgNbD(Integer.parseInt(attributes.getValue("gNbD")));
				} else {
					termBean.setgNbD(termBean.getNbD());
				}
				if (attributes.getValue("idx") != null) {
					termBean.setIdx(Integer.parseInt(attributes.getValue("idx")));
				}
				// Both branches register the term in allTerms under its id. The l branch also
				// links it to a term already registered, which is null if that term was skipped or
				// has not yet appeared.
				if (attributes.getValue("l") != null) {
					termBean.setL(allTerms.get(attributes.getValue("l")));
	
					String idTm = attributes.getValue("id");
	
					allTerms.put(idTm, termBean);
				} else {
					String idTm = attributes.getValue("id");
	
					allTerms.put(idTm, termBean);
				}
	
				// Terms are not pushed and are added only when directly inside a lexGroup.
				if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
					((SPSSMLLexGroupBean) spssmlStack.peek()).addTm(termBean);
				}
			}
		} else if (qName.equals("tv")) {
			termVectorBean = new SPSSMLTermVectorBean();

			if (attributes.getValue("ts") != null) {
				String strTermsIds = attributes.getValue("ts");

				// Unknown term ids are logged and dropped rather than stored as null. With ts="3
				// 7" where only term 3 was kept, the vector holds one term. Concept vectors below
				// follow the same rule.
				String[] arrayTermsIds = strTermsIds.split(" ");
				for (int i = 0; i < arrayTermsIds.length; i++) {
					final String key = arrayTermsIds[i];
					SPSSMLTermBean referencedTerm = allTerms.get(key);

					if (referencedTerm != null) {
						termVectorBean.addTm(referencedTerm);
					} else {
						LogFactory.getLog(this.getClass()).debug(
								"Error: <tv> reference term "
										+ key
										+ " which is not defined.");
					}
				}
			}
			if (attributes.getValue("arity") != null) {
				termVectorBean.setArity(Integer.parseInt(attributes
						.getValue("arity")));
			}
			if (attributes.getValue("occ") != null) {
				termVectorBean.setOcc(Integer.parseInt(attributes
						.getValue("occ")));
			}
			if (attributes.getValue("nbD") != null) {
				termVectorBean.setNbD(Integer.parseInt(attributes
						.getValue("nbD")));
			}
			if (attributes.getValue("value") != null) {
				termVectorBean.setValue(Integer.parseInt(attributes
						.getValue("value")));
			}

			if (attributes.getValue("id") != null) {

				String idTv = attributes.getValue("id");
				termVectorBean.setId(idTv);
				// Registering by id lets a later <r> element resolve this vector. A <tv> without
				// an id cannot be referenced.
				tvHashMap.put(idTv, termVectorBean);
			}

			if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
				((SPSSMLLexGroupBean) spssmlStack.peek()).addTv(termVectorBean);
			}
		} else if (qName.equals("cv")) {
			conceptVectorBean = new SPSSMLConceptVectorBean();

			if (attributes.getValue("cs") != null) {
				String strConceptsIds = attributes.getValue("cs");

				String[] arrayConceptsIds = strConceptsIds.split(" ");
				for (int i = 0; i < arrayConceptsIds.length; i++) {
					final String key = arrayConceptsIds[i];
					// Concepts must come from an earlier <ct>. Unknown ids are dropped with a
					// debug message, so the vector can be shorter than the id list.
					SPSSMLConceptBean referencedConcept = ctHashMap.get(key);
					if (referencedConcept != null) {
						conceptVectorBean.addCt(referencedConcept);
					} else {
						LogFactory.getLog(this.getClass()).debug(
								"Error: <cv> reference concept "
										+ key
										+ " which is not defined.");
					}
				}
			}
			if (attributes.getValue("value") != null) {
				conceptVectorBean.setValue(Integer.parseInt(attributes
						.getValue("value")));
			}
			if (attributes.getValue("occ") != null) {
				conceptVectorBean.setOcc(Integer.parseInt(attributes
						.getValue("occ")));
			}
			if (attributes.getValue("arity") != null) {
				conceptVectorBean.setArity(Integer.parseInt(attributes
						.getValue("arity")));
			}
			if (attributes.getValue("nbD") != null) {
				conceptVectorBean.setNbD(Integer.parseInt(attributes
						.getValue("nbD")));
			}

			if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
				((SPSSMLLexGroupBean) spssmlStack.peek()).addCv(conceptVectorBean);
			}
		} else if (qName.equals("catv")) {
			// A category vector takes only its value and is attached only directly inside a
			// lexGroup.
			categoryVectorBean = new SPSSMLCategoryVectorBean();

			if (attributes.getValue("value") != null) {
				categoryVectorBean.setValue(Integer.parseInt(attributes
						.getValue("value")));
			}

			if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
				((SPSSMLLexGroupBean) spssmlStack.peek()).addCatv(categoryVectorBean);
			}
		} else if (qName.equals("index")) {
			indexBean = new SPSSMLIndexBean();

			if (attributes.getValue("role") != null) {
				indexBean.setRole(attributes.getValue("role"));
			}
			if (attributes.getValue("nbFiles") != null) {
				indexBean.setNbFiles(Integer.parseInt(attributes
						.getValue("nbFiles")));
			}
			if (attributes.getValue("nbDocsSeen") != null) {
				indexBean.setNbDocsSeen(Integer.parseInt(attributes
						.getValue("nbDocsSeen")));
			}
			if (attributes.getValue("nbSegsSeen") != null) {
				indexBean.setNbSegsSeen(Integer.parseInt(attributes
						.getValue("nbSegsSeen")));
			}
			if (attributes.getValue("nbDocsSkipped") != null) {
				indexBean.setNbDocsSkipped(Integer.parseInt(attributes
						.getValue("nbDocsSkipped")));
			}
			if (attributes.getValue("nbDocsTotal") != null) {
				indexBean.setNbDocsTotal(Integer.parseInt(attributes
						.getValue("nbDocsTotal")));
			}
			if (attributes.getValue("nbDocsUncategorized") != null) {
				indexBean.setNbDocsUncategorized(Integer.parseInt(attributes
						.getValue("nbDocsUncategorized")));
			}
			if (attributes.getValue("nbDocsUncategorizable") != null) {
				indexBean.setNbDocsUncategorizable(Integer.parseInt(attributes
						.getValue("nbDocsUncategorizable")));
			}
			
			// Under a text model the index is added to a collection; under a text score it is set
			// as that score's single index.
			if (spssmlStack.peek() instanceof SPSSMLTextModelBean) {
				((SPSSMLTextModelBean) spssmlStack.peek()).addIndex(indexBean);
			} else if (spssmlStack.peek() instanceof SPSSMLTextScoreBean) {
				((SPSSMLTextScoreBean) spssmlStack.peek()).setIndex(indexBean);
			}

			spssmlStack.push(indexBean);
		} else if (qName.equals("file")) {
			// A file is attached only inside an index and is pushed so its <doc> children attach
			// to it.
			fileBean = new SPSSMLFileBean();

			if (attributes.getValue("nbDocsSkipped") != null) {
				fileBean.setNbDocsSkipped(Integer.parseInt(attributes
						.getValue("nbDocsSkipped")));
			}
			if (attributes.getValue("path") != null) {
				fileBean.setPath(attributes.getValue("path"));
			}
			if (attributes.getValue("fpath") != null) {
				fileBean.setFpath(attributes.getValue("fpath"));
			}
			if (attributes.getValue("enc") != null) {
				fileBean.setEnc(attributes.getValue("enc"));
			}

			if (spssmlStack.peek() instanceof SPSSMLIndexBean) {
				((SPSSMLIndexBean) spssmlStack.peek()).addFile(fileBean);
			}

			spssmlStack.push(fileBean);
		} else if (qName.equals("text")) {

		} else if (qName.equals("doc")) {
			docBean = new SPSSMLDocBean();

			if (attributes.getValue("id") != null) {
				docBean.setId(attributes.getValue("id"));
			}
			if (attributes.getValue("tPath") != null) {
				docBean.setTpath(attributes.getValue("tPath"));
			}
			if (attributes.getValue("srcLang") != null) {
				docBean.setSrcLang(attributes.getValue("srcLang"));
			}
			if (attributes.getValue("lang") != null) {
				docBean.setLang(attributes.getValue("lang"));
			}
			if (attributes.getValue("extracId") != null) {
				docBean.setExtracId(attributes.getValue("extracId"));
			}
			if (attributes.getValue("text") != null) {
				// This text attribute may later be replaced by the content of a <text> child,
				// which the end-tag handler writes into the doc on top of the stack.
				docBean.setText(attributes.getValue("text"));
			}
			if (attributes.getValue("offset") != null) {
				docBean.setOffset(Integer.parseInt(attributes
						.getValue("offset")));
			}
			if (attributes.getValue("len") != null) {
				docBean.setLen(Integer.parseInt(attributes.getValue("len")));
			}
			if (attributes.getValue("error") != null) {
				docBean.setError(Integer.parseInt(attributes.getValue("error")));
			}
			if (attributes.getValue("hasNoConcept") != null) {
				// Accepts "true" (any case) or "1". "false" (any case) gives false. Any other
				// non-numeric text such as "yes" throws NumberFormatException, because
				// parseBoolean fails first and parseInt is then tried.
				docBean.setHasNoConcept(Boolean.parseBoolean(attributes
						.getValue("hasNoConcept"))
						|| (!attributes.getValue("hasNoConcept").equalsIgnoreCase("false")
						&& Integer.parseInt(attributes
								.getValue("hasNoConcept")) == 1));
			}

			if (spssmlStack.peek() instanceof SPSSMLFileBean) {
				((SPSSMLFileBean) spssmlStack.peek()).addDoc(docBean);
			}

			// Pushed so that a <text> child can reach this doc, and so that its <seg> children
			// attach to it.
			spssmlStack.push(docBean);
		} else if (qName.equals("seg")) {
			// Segments are pushed. Their <c>, <y>, <t>, <r> and <match> children attach to them by
			// the stack-top check in each branch.
			segBean = new SPSSMLSegBean();

			if (attributes.getValue("nbW") != null) {
				segBean.setNbW(Integer.parseInt(attributes.getValue("nbW")));
			}
			if (attributes.getValue("tmOcc") != null) {
				segBean.setTmOcc(Integer
						.parseInt(attributes.getValue("tmOcc")));
			}

			if (spssmlStack.peek() instanceof SPSSMLDocBean) {
				((SPSSMLDocBean) spssmlStack.peek()).addSeg(segBean);
			}

			spssmlStack.push(segBean);
		} else if (qName.equals("match")) {
			// A match can sit in a segment or directly in an index. It is pushed so that <t>, <r>
			// and <c> inside it attach to the match, not to the segment.
			matchBean = new SPSSMLMatchBean();

			if (attributes.getValue("conf") != null) {
				matchBean.setConf(Integer.parseInt(attributes.getValue("conf")));
			}
			if (attributes.getValue("m") != null) {
				matchBean.setM(attributes.getValue("m"));
			}
			if (attributes.getValue("boolQual") != null) {
				matchBean.setBoolQual(attributes.getValue("boolQual"));
			}
			if (attributes.getValue("nbD") != null) {
				matchBean.setNbD(Integer.parseInt(attributes.getValue("nbD")));
			}
			if (attributes.getValue("matchesElemDescription") != null) {
				// Same rule as hasNoConcept: "true" or "1" is true, "false" is false, and other
				// non-numeric text throws.
				matchBean.setMatchesElemDescription(Boolean
						.parseBoolean(attributes
								.getValue("matchesElemDescription"))
						|| (!attributes.getValue("matchesElemDescription").equalsIgnoreCase("false")
						&& Integer.parseInt(attributes
								.getValue("matchesElemDescription")) == 1));
			}

			if (spssmlStack.peek() instanceof SPSSMLSegBean) {
				((SPSSMLSegBean) spssmlStack.peek()).addMatch(matchBean);
			} else if (spssmlStack.peek() instanceof SPSSMLIndexBean) {
				((SPSSMLIndexBean) spssmlStack.peek()).addMatch(matchBean);
			}

			spssmlStack.push(matchBean);
		} else if (qName.equals("t")) {
			tBean = new SPSSMLTBean();

			if (attributes.getValue("t") != null) {
				final String tTmId = attributes.getValue("t");

				// The term comes from allTerms, so a <t> naming a term skipped by the filter gets
				// null after a debug message, unless allTerms already held that id.
				SPSSMLTermBean referencedTerm = allTerms.get(tTmId);
				if (referencedTerm == null) {
					LogFactory.getLog(this.getClass()).debug(
							"Error: <t> reference term "
									+ tTmId
									+ " which is not defined.");
				}

				tBean.setTm(referencedTerm);
			}
			if (attributes.getValue("occ") != null) {
				tBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				tBean.setW(Integer.parseInt(attributes.getValue("w")));
			}

			if (spssmlStack.peek() instanceof SPSSMLSegBean) {
				((SPSSMLSegBean) spssmlStack.peek()).addT(tBean);
			} else if (spssmlStack.peek() instanceof SPSSMLMatchBean) {
				((SPSSMLMatchBean) spssmlStack.peek()).addT(tBean);
			}
		} else if (qName.equals("r")) {
			rBean = new SPSSMLRBean();

			if (attributes.getValue("occ") != null) {
				rBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
			}
			if (attributes.getValue("w") != null) {
				rBean.setW(Integer.parseInt(attributes.getValue("w")));
			}
			if (attributes.getValue("tv") != null) {
				String tvId = attributes.getValue("tv");

				// Term vectors are found only if an earlier <tv> with an id registered them in
				// tvHashMap.
				SPSSMLTermVectorBean referencedTermVector = tvHashMap.get(tvId);
				
				if (referencedTermVector == null) {
					LogFactory.getLog(this.getClass()).debug(
							"Error: <r> reference term vector "
									+ tvId
									+ " which is not defined.");
				}

				rBean.setTv(referencedTermVector);
			}

			if (spssmlStack.peek() instanceof SPSSMLSegBean) {
				((SPSSMLSegBean) spssmlStack.peek()).addR(rBean);
			} else if (spssmlStack.peek() instanceof SPSSMLMatchBean) {
				((SPSSMLMatchBean) spssmlStack.peek()).addR(rBean);
			}
		} else if (qName.equals("ct")) {
			conceptBean = new SPSSMLConceptBean();

			if (attributes.getValue("name") != null) {
				conceptBean.setName(attributes.getValue("name"));
			}
			if (attributes.getValue("id") != null) {
				conceptBean.setId(attributes.getValue("id"));

				// Registering by id lets later <cd>, <cv> and <c> elements resolve this concept. A
				// <ct> without an id cannot be referenced.
				ctHashMap.put(attributes.getValue("id"), conceptBean);
			}
			if (attributes.getValue("ts") != null) {
				final String tsIds = attributes.getValue("ts");

				final String[] tmpTermIds = tsIds.split(" ");

				for (int i = 0; i < tmpTermIds.length; i++) {
					final String key = tmpTermIds[i];
					// Terms are looked up in allTerms, which in this pass holds only kept terms
					// plus any it already had.
					SPSSMLTermBean referencedTerm = allTerms.get(key);

					if (referencedTerm == null) {
						LogFactory.getLog(this.getClass()).debug(
								"Error: <ct> reference term "
										+ key
										+ " which is not defined.");
					}

					// Unknown ids are still added, as null. A concept can therefore list null
					// entries for terms the filter dropped, with one entry per id.
					conceptBean.addTerm(referencedTerm);
				}
			}
			if (attributes.getValue("occ") != null) {
				conceptBean.setOcc(Integer.parseInt(attributes.getValue("occ")));
			}
			if (attributes.getValue("nbD") != null) {
				conceptBean.setNbD(Integer.parseInt(attributes.getValue("nbD")));
			}

			if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
				((SPSSMLLexGroupBean) spssmlStack.peek()).addCt(conceptBean);
			}
		} else if (qName.equals("report")) {
			// A report is not pushed, takes only name and cpu, and is attached only directly
			// inside a text service.
			reportBean = new SPSSMLReportBean();

			if (attributes.getValue("name") != null) {
				reportBean.setName(attributes.getValue("name"));
			}
			if (attributes.getValue("cpu") != null) {
				reportBean.setCpu(Integer.parseInt(attributes.getValue("cpu")));
			}

			if (spssmlStack.peek() instanceof SPSSMLTextServiceBean) {
				((SPSSMLTextServiceBean) spssmlStack.peek()).addReport(reportBean);
			}
		} else if (qName.equals("cluster")) {
			clusterBean = new SPSSMLClusterBean();

			if (attributes.getValue("name") != null) {
				clusterBean.setName(attributes.getValue("name"));
			}
			if (attributes.getValue("id") != null) {
				clusterBean.setId(attributes.getValue("id"));
			}
			if (attributes.getValue("saturated") != null) {
				// Only the exact value "0" makes a cluster unsaturated; any other string counts as
				// saturated.
				clusterBean.setSaturated(!attributes.getValue("saturated")
						.equals("0"));
			}
			if (attributes.getValue("threshold") != null) {
				clusterBean.setThreshold(Integer.parseInt(attributes
						.getValue("threshold")));
			}

			if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
				((SPSSMLLexGroupBean) spssmlStack.peek()).addCluster(clusterBean);
			}

			// Clusters are pushed so that a <lexGroup> opened inside one attaches to the cluster.
			// A matching pop in the end-tag handler restores the enclosing lexGroup.
			spssmlStack.push(clusterBean);
		}

	} // End processStartElement method
}
