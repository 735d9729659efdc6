package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class LMInputGenerator {
	// extraction settings
	String extractionLanguage = "en";
	/**
	 * Values are strings because they are spliced directly into the XML attribute v; they are not
	 * escaped, so they must not contain quotes or angle brackets.
	 */
	String textualUnity = "1"; // 1 for doc, 0 for para
	/**
	 * Substituted into the DocumentType parameter, whose listed range is 0 to 4.
	 */
	String documentType = "4"; // 3 for TMFC DB Text, 4 for XML DB text
	String encoding = "auto";
	String indexFrequency = "1";
	String nonLingEntities = "1";
	String dynamicPaterns = "1";
	String applyTLA = "1";
	String fuzzyGrouping = "0";
	String upperCaseAlgo = "1";
	String exractUniterms = "1";
	String normalization = "1";
	String lexipack = "0";

	@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\nExamplesoft Products: Text Analytics\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
	private class ExtractParams {
		/**
		 * Built once per ExtractParams instance from the outer fields at construction time, so
		 * changing an outer setting afterwards does not alter an existing instance's string;
		 * create a new instance to pick it up.
		 */
		public String extractParams = "<parameters name=\"DocumentSettings\">\n"
			    +"            <!-- Language: Alpha-2 ISO code -->\n"
				+"            <param name=\"Language\"><val v=\""+extractionLanguage+"\"/></param>\n"
			    +"            <param name=\"MinCharPerExtract\" ><val v=\"1\"/></param>\n"
				+"            <param name=\"MaxCharPerExtract\" ><val v=\"300\"/></param>\n"
				+"            <!-- Textual Unity - 0=paragraph, 1=document -->\n"
				+"            <param name=\"TextualUnity\"><val v=\""+textualUnity+"\"/></param>\n"
				+"            <!-- Document Type: 0=Full Text, 1=Structured Text, 2=XML Text, 3=TMFC Database Text, 4=XML Database Text [0] -->\n"
				+"            <param name=\"DocumentType\"><val v=\""+documentType+"\"/></param>\n"
				+"            <param name=\"TextEncoding\" ><val v=\""+encoding+"\"/></param>\n"
				+"            <param name=\"CheckForValidFileExtensions\"><val v=\"1\"/></param>\n"
				+"            <param name=\"GermanFiltering\"><val v=\"0\"/></param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"ExtractionSettings\">\n"
	             +"            <param name=\"FrequencyThresHold\" ><val v=\""+indexFrequency+"\"/></param>\n"
	             +"            <param name=\"UpperCase\" ><val v=\""+upperCaseAlgo+"\"/></param>\n"
	             +"            <param name=\"ExtractDigitAsAdjectives\" ><val v=\"0\"/></param>\n"
	             +"            <param name=\"ExtractEmailURLs\" ><val v=\"0\"/></param>\n"
	             +"            <param name=\"ExtractNonLingEntities\"><val v=\""+nonLingEntities+"\"/></param>\n"
	             +"            <param name=\"ExtractUniterms\"><val v=\""+exractUniterms+"\"/></param>\n"
	             +"            <param name=\"ExtractPatterns\"><val v=\""+dynamicPaterns+"\"/></param>\n"
	             +"            <param name=\"Normalization\"><val v=\""+normalization+"\"/></param>\n"
	             +"            <param name=\"MaxWordLength\"><val v=\"25\"/></param>\n"
	             +"            <param name=\"EnableCharacterCodesAsStopWords\"><val v=\"0\"/></param>\n"
	             +"            <param name=\"ListOfCharacterCodesAsStopWords\"><val v=\"\"/></param>\n"
				+"            <param name=\"LexiPack\"><val v=\""+lexipack+"\"/>\n"
				+"            </param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"GroupingSettings\">\n"
				+"            <param name=\"FuzzyGrouping\"><val v=\""+fuzzyGrouping+"\"/></param>\n"
				+"            <param name=\"FuzzyGroupingMinChar\"><val v=\"5\"/></param>\n"
				+"            <param name=\"NumberOfPlainPermutedWords\"><val v=\"3\"/></param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"IndexationSettings\">\n"
				+"            <param name=\"FrequencyThresHold\"><val v=\"1\"/></param>\n"
				+"            <param name=\"ApplyTLA\"><val v=\""+applyTLA+"\"/></param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"TranslationSettings\">\n"
				+"            <param name=\"LanguageWeaverHostName\"><val v=\"localhost\"/></param>\n"
				+"            <param name=\"LanguageWeaverPort\"><val v=\"9999\"/></param>\n"            
				+"            <param name=\"TranslationAccuracy\"><val v=\"2\"/></param>\n"
				+"            <param name=\"ReUseTranslation\"><val v=\"0\"/></param>\n"
				+"            <param name=\"SuspendInvalidCharactersFilter\"><val v=\"0\"/></param>\n"
				+"            <param name=\"LinkType\"><val v=\"0\"/></param>\n"
				+"            <param name=\"LanguageWeaverSourceLanguage\"><val v=\"ara\"/></param>\n"
				+"            <param name=\"LanguageWeaverTargetLanguage\"><val v=\"eng\"/></param>\n"
				+"</parameters>";
	}

	@SuppressWarnings("unused")
	@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\nExamplesoft Products: Text Analytics\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
	private class TypeInfo {
		/**
		 * Fields are package-visible for direct access by the enclosing generator; typeColor and
		 * xmlTypeID are not part of equals.
		 */
		String name, baseFileName;
		int code;
		String xmlTypeID = "";
		boolean doInflected;
		String otherMatchingType;
		boolean isNonLinguistic;
		String addFile = null;
		String kwFile = null;
		boolean addToTermTypeConfig;
		public boolean isInTmb = false;
		int typeColor;

		/**
		 * addFile and kwFile may be passed as null; otherMatchingType is expected to be one of
		 * start, end, any or none.
		 */
		public TypeInfo(String name, String baseFileName, String addFile,
				String kwFile, boolean doInflected, String otherMatchingType,
				boolean isNonLinguistic, boolean addToTermTypeConfig,
				int typeColor, String xmlTypeID) {
			this.name = name;
			this.baseFileName = baseFileName;
			this.addFile = addFile;
			this.kwFile = kwFile;
			this.doInflected = doInflected;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.xmlTypeID = xmlTypeID;
			this.typeColor = typeColor;
			this.otherMatchingType = otherMatchingType;
			// Only checked when assertions are enabled; a null otherMatchingType throws
			// NullPointerException here in that case, while with assertions off any value,
			// including null, is accepted.
			assert (this.otherMatchingType.equals("start")
					|| this.otherMatchingType.equals("end")
					|| this.otherMatchingType.equals("any") || this.otherMatchingType
					.equals("none"));
			this.isNonLinguistic = isNonLinguistic;
		}

		@Override
		public boolean equals(Object obj) {
			// instanceof is false for null, so equals(null) returns false rather than throwing.
			if (false == obj instanceof TypeInfo)
				return false;

			TypeInfo rhs = (TypeInfo) obj;

			// codes must be the same
			if (code != rhs.code)
				return false;

			// code were the same, the rest should be too
			assert (name.equals(rhs.name));
			assert (baseFileName.equals(rhs.baseFileName));
			// addFile and kwFile may be null, so they are compared by null check first to avoid
			// calling equals on null.
			if (null == addFile)
				assert (null == rhs.addFile);
			else
				assert (addFile.equals(rhs.addFile));
			if (null == kwFile)
				assert (null == rhs.kwFile);
			else
				assert (kwFile.equals(rhs.kwFile));
			assert (doInflected == rhs.doInflected);
			assert (otherMatchingType.equals(rhs.otherMatchingType));
			assert (isNonLinguistic == rhs.isNonLinguistic);
			return true;
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\nExamplesoft Products: Text Analytics\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
	public class BasicTypeInfo {

		/**
		 * Public mutable fields with no validation; unlike TypeInfo, otherMatchingType is not
		 * checked here and equals is not overridden, so comparison is by identity.
		 */
		public String typeName;
		public String baseFilename;
		public String otherMatchingType;
		public boolean doInflected;
		public String libraryName;
		public boolean addToTermTypeConfig;
		public boolean isInTmb = false;
		public int typeColor;
		public boolean shouldCreateFiles;

		/**
		 * isInTmb is not a constructor argument and always starts false.
		 */
		public BasicTypeInfo(String typeName, String baseFilename,
				String otherMatchingType, boolean doInflected,
				boolean shouldCreateFiles, String libraryName,
				boolean addToTermTypeConfig, int typeColor) {
			this.typeName = typeName;
			this.baseFilename = baseFilename;
			this.otherMatchingType = otherMatchingType;
			this.doInflected = doInflected;
			this.shouldCreateFiles = shouldCreateFiles;
			this.libraryName = libraryName;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.typeColor = typeColor;
		}
	}

	
}
