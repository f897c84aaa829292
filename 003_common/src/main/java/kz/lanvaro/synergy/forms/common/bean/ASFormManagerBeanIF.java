/*
 * Declares a local EJB view of form operations, grouped by their names: reading form definitions
 * by UUID with or without a version; importing, exporting and updating definitions; saving,
 * reading and searching form data; collation; printing; and listing signatures. Only signatures
 * appear here, so all behaviour comes from whatever bean implements the interface, and callers get
 * it through injection or lookup. Many parameters are plain Strings whose order differs between
 * related methods, so the compiler will not catch swapped identifiers.
 */
package kz.lanvaro.synergy.forms.common.bean;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import kz.lanvaro.synergy.forms.common.object.ASFBinary;
import kz.lanvaro.synergy.forms.common.object.ASFDataWrapper;
import kz.lanvaro.synergy.forms.common.object.ASFDefinition;
import kz.lanvaro.synergy.forms.common.object.ASFShortDefinition;
import kz.lanvaro.synergy.forms.common.object.FormUsageType;
import kz.lanvaro.synergy.forms.common.object.collation.CollatedCard;
import kz.lanvaro.synergy.forms.common.object.ext.SignItem;
import kz.lanvaro.synergy.forms.common.object.search.ASFSearchParameters;
import kz.lanvaro.synergy.forms.common.object.search.ASFSearchResultItem;
import kz.lanvaro.synergy.forms.common.object.search.SearchParamsItem;
import kz.lanvaro.synergy.forms.common.object.shared.ASFData;

/**
 * As a local business interface it is reachable only from the same application, and, unlike a
 * remote view, arguments and results are not serialized between caller and bean.
 */
@Local
public interface ASFormManagerBeanIF {

    /**
     * The overload without a version sits beside getASForm(String, int) below; the int overloads
     * of getASFormRawDefinition and getFormData follow the same pattern.
     */
    ASFDefinition getASForm(String formUUID);

    String getASFormRawDefinition(String formUUID);

    String getASFormRawDefinition(String formUUID, int version);

    ASFDefinition getASForm(String formUUID, int version);

    /**
     * Takes form UUID then node ID, while setASFDocumentNodeID takes node ID first, so check the
     * order when calling either.
     */
    String createASFData(String formUUID, String nodeID);

    void setASFDocumentNodeID(String nodeID, String formUUID);

    /**
     * This overload takes the content as bytes and returns a String; the four-String overload
     * below returns nothing.
     */
    String saveASFFile(String formUUID, byte[] fileContent);

    byte[] getASFFileData(String formUUID);

    void saveASFFile(String nodeID, String formUUID, String fileName, String fileType);

    void removeASFFile(String formUUID);

    String exportForm(String formUUID);

    /**
     * Like importFullForm and updateFullForm, it declares a checked UnsupportedEncodingException
     * that callers must catch or rethrow.
     */
    byte[] exportFullForm(String formUUID) throws UnsupportedEncodingException;

    String getPTemplate(String formUUID);

    String importForm(String formData, String formName, String expFile,
            String newFileID, String listID);

    String importFullForm(byte[] fileData, String listID, String newFileID,
            String newFileName) throws UnsupportedEncodingException;

    /**
     * Takes the full form as bytes plus a list ID; updateForm below takes the definition as a
     * String plus version strings, and both return an int.
     */
    int updateFullForm(byte[] fileData, String newFileID, boolean overwrite,
            String newFileName, String oldFileID, String listID) throws UnsupportedEncodingException;

    int updateForm(String formData, String newFileID, boolean overwrite,
            String newFileName, String newVersion, String oldFileID,
            String oldVersion);

    boolean updateOrReplaceForm(String uuid, String definition, boolean replaceData, String newFileID,
            String oldFileID, String oldVersion, String oldListID);

    String getFormData(String formUUID);

    String getFormData(String formUUID, int version);

    ASFDataWrapper getASFData(String dataUUID);

    /**
     * Every saveFormData overload, and saveFormDataSync, declares throws Exception, so callers
     * must handle any checked exception.
     */
    String saveFormData(String uuid, String nodeID, String formData, String userID) throws Exception;

    String saveFormData(String uuid, String nodeID, String formData,
            String userID, String signature, String certificate) throws Exception;

    String saveFormData(String uuid, String nodeID, String formData, String userID, String signature, boolean deleted) throws Exception;

    /**
     * Unlike the other overloads, this one takes nodeID before uuid, and it adds formID, type and
     * index.
     */
    String saveFormData(String nodeID, String uuid, String formID,
            String formData, String userID, String type, String index, boolean deleted) throws Exception;

    String saveFormDataSync(String uuid, String nodeID, String formData, String userID, String signature) throws Exception;

    List<ASFSearchResultItem> advancedSearch(ASFSearchParameters params) throws SQLException;

    String search(ArrayList<SearchParamsItem> params, String formUUID, int limit,
            int offset, boolean isTest, boolean isReport, boolean getCount);

    /**
     * Same parameters as search, but only this variant declares throws Exception.
     */
    String searchIndex(ArrayList<SearchParamsItem> params, String formUUID, int limit,
            int offset, boolean isTest, boolean isReport, boolean getCount) throws Exception;

    ArrayList<String> list(String params);

    String print(String formUUID);

    List<ASFShortDefinition> listForms(String formID, boolean test, String listID, long folderID, String language);

    void deleteASFDocument(String nodeID, String formUUID) throws Exception;

    String copyASFDocument(String nodeID);

    String saveData(ASFData data, String formUUID) throws Exception;

    void sendToIndex(List<String> dataUUIDs) throws Exception;

    void saveDataList(List<ASFData> dataList, String form_uuid) throws Exception;
    
    void setFormState(String fileID, boolean state);

    String collateData(String collatedFormID, List<CollatedCard> fields, String nodeID, String collationGroup);

    ASFShortDefinition getASFShortDefinition(String formUUID, boolean active);

    List<ASFShortDefinition> listFormsByUsageType(FormUsageType usageType);

    ASFDataWrapper getDataByUsageType(String nodeID, String collationGroup, FormUsageType usageType);

    String saveCollations(String uuid, List<CollatedCard> card);

    CollatedCard getCollation(String uuid, String id);

    List<CollatedCard> getCollations(String uuid, String formUUID);

    String getNodeIDByDataUUID(String id);

    String getDataUUIDByNodeID(String node);

    String getPrintableForm(String templateUUID, String data);

    String getPrintableTemplate(String dataUUID);

    boolean isPrintableTemplateForData(String formUUID);

    ASFDefinition getASFDefinitionsByDataUUID(String nodeId);

    String getRegisterDocField(String fileUUID, String dataUUID, String fieldName);

    List<SignItem> getSignList(String nodeID, int type, String userID);

    /**
     * Same as the three-argument getSignList, plus a noTime flag.
     */
    List<SignItem> getSignList(String nodeID, int type, String userID, boolean noTime);

    ASFBinary getASFFile(String uuid);

    String getMobileFormDefinition(String formUUID);

    byte[] getPrintedFile(String dataUUID, String templateUUID) throws Exception;

    byte[] getPrintedFile(String dataUUID, String templateUUID, String lang) throws Exception;

    /**
     * The list element type is written fully qualified because the imported ASFData is the class
     * from the shared package, a different class.
     */
    byte[] getPrintedFile(String dataUUID, String templateUUID, List<kz.lanvaro.synergy.forms.common.object.ASFData.Data> data, String lang) throws Exception;

    Map<String, String> expandASFDataWrapper(String dataUUID);

    Map<String, String> expandASFDataWrapper(ASFDataWrapper dw);

    Map<String, List<String>> getDependElements(String dataUUID);

    ASFDefinition getASFormByCode(String formID);

    boolean hasFieldOfType(String dataUUID, String fieldID, String type);

    String loadCollatedData(String uuid, String cardId, String pageno, int id);

    String createHTD(String uuid, String documentID, String nodeID, String htd);

    String asfFileCopy(String fileID, String createMethod, String arg, String htd);

    String getDataUUIDByRegDocumentID(String formID);

    /**
     * Not the same as createASFData(String, String): it takes a count and returns a list of
     * Strings.
     */
    List<String> createASFData(String formID, String docType, int count);

    String getDefaultFormData(String formID, String nodeID);

    String getFormID(String arg);

    /**
     * Declares a checked SQLException, as advancedSearch does.
     */
    boolean hasData(String fileID) throws SQLException;

}
