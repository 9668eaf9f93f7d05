/*
 * Looks up entity and form metadata by entity number and filters it into maps of fields, entries
 * and attachment controls, or builds dotted column captions. Field lookups read the main entity
 * type from MetadataServiceHelper. Visibility and panel lookups read the runtime form through
 * MetadataDao and match control keys against the entity's field map. Captions come from a bill
 * tree built from the entity type: getEntryTableHead calls buildFullCaption per column, which
 * builds the tree and then walks it upward through getFullText. The class holds no state, and
 * nothing is cached between calls.
 */
package kd.mpscmm.mscon.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.designer.botp.BillTreeBuildParameter;
import kd.bos.designer.botp.EntityParseHelper;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.PictureProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.AttachmentPanelAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class MetaDataHelper {
	
	/**
	 * The returned map, keyed by field name, is what the form-based lookups below use to turn a
	 * control key into its property.
	 */
	public static Map<String,IDataEntityProperty> getAllFields(String entity){
		MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entity);
		return mainEntityType.getAllFields();
	}
	
	
	public static Map<String,EntityType> getEntryEntity(String entity){
		MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entity);
		Map<String, EntityType> allEntities = mainEntityType.getAllEntities(); 
		Map<String,EntityType> map = new HashMap<>();
		for (Map.Entry<String, EntityType> entry : allEntities.entrySet()) {
			String key = entry.getKey();
			EntityType value = entry.getValue();
			// Only types that are EntryType but neither SubEntryType nor LinkEntryType are kept,
			// so a bill with one entry and one sub-entry yields a single map item.
			if(value instanceof EntryType && !(value instanceof SubEntryType) && !(value instanceof LinkEntryType)){
				map.put(key, value);
			}
		}
		return map;
	}
	
	/**
	 * Returns the property of a field of the entity.
	 * @param entity
	 * @param field
	 * @return
	 */
	public static IDataEntityProperty getFieldProperty(String entity, String field){
		MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entity);
		return mainEntityType.getProperty(field);
	}
	
	/**
	 * Returns the fields whose controls are visible on the entity's form.
	 * @param entity
	 * @return
	 */
	public static Map<String,IDataEntityProperty> getVisableFields(String entity){
		Map<String,IDataEntityProperty> visableFields = new HashMap<>();
		// The entity number is first resolved to a metadata id, because the runtime form is read
		// by id; the cast assumes the form category returns FormMetadata.
		String id = MetadataDao.getIdByNumber(entity, MetaCategory.Entity);
		FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
		Map<String, IDataEntityProperty> allFields = getAllFields(entity);
		for (ControlAp<?> field : formMeta.getItems()) {
			// Both entry field controls and plain field controls are considered, so header and
			// entry fields can appear together.
			if(field instanceof EntryFieldAp || field instanceof FieldAp){
				if(field.isHidden()){
					continue;
				}
				// A control counts as visible only when it is not hidden and its visible setting
				// is non-blank; a blank setting excludes it even when it is not hidden.
				if(!StringUtils.isBlank(field.getVisible())){
					String key = field.getKey();
					IDataEntityProperty property = allFields.get(key);
					// Controls whose key has no matching property in the field map are skipped
					// rather than stored with a null value.
					if(property!=null){
						visableFields.put(key, property);
					}
				}
			}
		}
		return visableFields;
	}
	
	
	/**
	 * Returns the visible fields of the given entry on the entity's form.
	 * @param entity
	 * @param entry
	 * @return
	 */
	public static Map<String,IDataEntityProperty> getEntryVisableFields(String entity,String entry){
		Map<String,IDataEntityProperty> visableFields = new HashMap<>();
		String id = MetadataDao.getIdByNumber(entity, MetaCategory.Entity);
		FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
		Map<String, IDataEntityProperty> allFields = getAllFields(entity);
		for (ControlAp<?> field : formMeta.getItems()) {
			// Only entry field controls are checked, so header fields never appear in this result.
			if(field instanceof EntryFieldAp){
				if(field.isHidden()){
					continue;
				}
				if(!StringUtils.isBlank(field.getVisible())){
					EntryFieldAp entryFieldAp = (EntryFieldAp)field;
					String parentId = entryFieldAp.getParentId();
					// The parent is looked up by id on the same form; the field is kept only when
					// that parent is an entry grid whose key equals entry, which therefore must
					// not be null.
					ControlAp<?> parentAp = formMeta.getItem(parentId);
					if(parentAp instanceof EntryAp){
						String key = field.getKey();
						if(entry.equals(parentAp.getKey())){
							IDataEntityProperty property = allFields.get(key);
							if(property!=null){
								visableFields.put(key, property);
							}
						}
					}
				}
			}
		}
		return visableFields;
	}
	
	/**
	 * Returns the attachment fields of the entity.
	 * @param entityId
	 * @return Map<field name, attachment property>
	 */
	public static Map<String, IDataEntityProperty> getAttachmentProps(String entityId){
		Map<String, IDataEntityProperty> positionMap = new HashMap<String, IDataEntityProperty>();
		MainEntityType entityType = MetadataServiceHelper.getDataEntityType(entityId);
		Map<String, IDataEntityProperty> allFields = entityType.getAllFields();
		for (Map.Entry<String, IDataEntityProperty> entry : allFields.entrySet()) {
			IDataEntityProperty property = entry.getValue();
			// Keys come from the property name, not from the field map key.
			if(property instanceof AttachmentProp){
				positionMap.put(property.getName(), property);
			}
		}
		return positionMap;
	}
	
	/**
	 * Returns the base data fields of the entity that reference template file entries.
	 * @param entityId
	 * @return Map<field name, base data property>
	 */
	public static Map<String, IDataEntityProperty> getTemplateVersionProps(String entityId){
		Map<String, IDataEntityProperty> positionMap = new HashMap<String, IDataEntityProperty>();
		MainEntityType entityType = MetadataServiceHelper.getDataEntityType(entityId);
		Map<String, IDataEntityProperty> allFields = entityType.getAllFields();
		for (Map.Entry<String, IDataEntityProperty> entry : allFields.entrySet()) {
			IDataEntityProperty property = entry.getValue();
			if(property instanceof BasedataProp){
				String baseEntityId = ((BasedataProp)property).getBaseEntityId();
				// Of the base data fields, only those whose base entity is conm_tempfileentry are
				// kept.
				if("conm_tempfileentry".equals(baseEntityId)){
					positionMap.put(property.getName(), property);
				}
			}
		}
		return positionMap;
	}
	
	/**
	 * Returns the attachment panels on the entity's form.
	 * @param entityId
	 * @return
	 */
	public static Map<String, AttachmentPanelAp> getAttachmentPanels(String entityId){
		Map<String, AttachmentPanelAp> positionMap = new HashMap<String, AttachmentPanelAp>();
		String id = MetadataDao.getIdByNumber(entityId, MetaCategory.Entity);
		FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
		List<ControlAp<?>> items = formMeta.getItems();
        for (ControlAp<?> item : items) {
            // Panels are keyed by their control key, which is how they are listed together with
            // attachment fields in getPositionList.
            if(item instanceof AttachmentPanelAp){
            	String key = item.getKey();
            	positionMap.put(key, (AttachmentPanelAp)item);
            }
		}
        return positionMap;
	}
	
	/**
	 * Returns the keys of all attachment fields and attachment panels.
	 * @param entityId
	 * @return
	 */
	public static List<String> getPositionList(String entityId){
		List<String> positionList = new ArrayList<String>();
		Map<String, IDataEntityProperty> attachmentProps = getAttachmentProps(entityId);
        // Attachment field names come first, then panel keys; a name present in both sources
        // appears twice, because a list keeps duplicates.
        positionList.addAll(attachmentProps.keySet());
        Map<String, AttachmentPanelAp> attachmentPanels = getAttachmentPanels(entityId);
        positionList.addAll(attachmentPanels.keySet());
        return positionList;
	}
	
	/**
	 * Builds the header captions for the given entry fields.
	 * @param entityType
	 * @param entryFields
	 * @return
	 */
	public static String[] getEntryTableHead(BillEntityType entityType, List<String> entryFields) {
		// A null entity type or an empty field list gives null, not an empty array.
		if (entityType == null || entryFields == null || entryFields.size() == 0) {
			return null;
		}
		// Each caption is stored at the index of its field, so the row lines up column by column
		// with entryFields.
		String[] headRow = new String[entryFields.size()];
		for (int i = 0; i < entryFields.size(); i++) {
			String entryField = entryFields.get(i);
			// The seq column takes a fixed localized caption from resource key MetaDataHelper_0
			// instead of a tree lookup.
			if ("seq".equals(entryField)) {
				headRow[i] = ResManager.loadKDString("\u5e8f\u53f7", "MetaDataHelper_0",
						"mpscmm-mscon");
				continue;
			}
			// Each call to buildFullCaption rebuilds the entity tree, so the tree is built once
			// per column.
			headRow[i] = buildFullCaption(entityType, entryField);
		}
		return headRow;
	}
	
	/**
	 * Builds the full caption of a field, prefixed by the captions of its parent nodes.
	 * 
	 * @param mainEntityType     entity type
	 * @param fullPropKey        field key, may contain "." for referenced properties
	 * @return
	 */
	public static String buildFullCaption(MainEntityType mainEntityType, String fullPropKey) {
		String caption = "";
		// The tree is built before the key is checked, so an empty key still pays for the build
		// and returns an empty caption.
		TreeNode nodes = getEntityTreeNode(mainEntityType);
		if (StringUtils.isNotEmpty(fullPropKey)) {
			String rootField = fullPropKey;
			// Only the part before the first dot locates the property, so for material.name the
			// property material is found; the full key is still used for the tree lookup.
			if (rootField.contains(".")) {
				String[] split = rootField.split("\\.");
				rootField = split[0];
			}
			IDataEntityProperty property = mainEntityType.findProperty(rootField);
			// An unknown root field leaves the caption empty.
			if (property != null) {
				IDataEntityType parent = property.getParent();
				// Header-level properties are split in two: an entry property stops the walk at
				// its parent's name, and any other header field stops at billhead. Fields inside
				// an entry stop at that entry's name, so their caption carries no entry prefix.
				if (parent instanceof MainEntityType) {
					if(property instanceof EntryProp){
						caption = getFullText(nodes, parent.getName(), fullPropKey);
					}else{
						caption = getFullText(nodes, "billhead", fullPropKey);
					}
				}else{
					caption = getFullText(nodes, parent.getName(), fullPropKey);
				}
			}
		}
		return caption;
	}
	
	/**
	 * Finds the node with id curId and prefixes the captions of its ancestors, joined by dots,
	 * until the parent is topNode. If the tree nests material.name under material and material
	 * under entryentity, then with topNode entryentity the walk gives the material caption plus a
	 * dot plus the name caption. A missing node, or an empty id, yields an empty string, which
	 * also ends the recursion without adding a prefix.
	 */
	private static String getFullText(TreeNode treeNode,String topNode,String curId) {
		String text = "";
		if (StringUtils.isNotEmpty(curId)) {
			TreeNode curNode = treeNode.getTreeNode(curId);
			if (curNode != null) {
				text = curNode.getText();
				// When the node is the top node itself, only its own text is returned.
				if (curId.equals(topNode)) {
					return text;
				}
				String parentId = curNode.getParentid();
				if (!topNode.equals(parentId)) {
					String parentText = getFullText(treeNode, topNode, parentId);
					if (StringUtils.isNotEmpty(parentText)) {
						text = parentText + "." + text;
					}
				}
			}
		}
		return text;
	}

	private static TreeNode getEntityTreeNode(MainEntityType sourceMainType) {
		BillTreeBuildParameter parameter = new BillTreeBuildParameter(sourceMainType);
		// Only physical fields are included, and the primary key is left out. Attachment and
		// picture types are barred both as fields and as referenced property types, so they get no
		// nodes, and captions for them come back empty.
		parameter.setOnlyPhysicsField(true);
		Set<Class<?>> forbiden = new HashSet<>();
		forbiden.add(AttachmentProp.class);
		forbiden.add(PictureProp.class);
		parameter.setIncludePKField(false);
		parameter.setForbidClassType(forbiden);
		parameter.setForbidRefPropFieldTypes(forbiden);
		return EntityParseHelper.buildBillTreeNodes(parameter);
	}
}
