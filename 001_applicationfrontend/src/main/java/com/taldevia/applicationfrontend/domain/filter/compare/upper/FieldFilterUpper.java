/*
 * Accepts or rejects an entity by reading its value for the configured field and passing it, with
 * the filter's check value, to the field type's checker under the UPPER check type. When no check
 * value is set, every entity is accepted. Fields that are not typed cause an exception once a
 * check value exists.
 */
package com.taldevia.applicationfrontend.domain.filter.compare.upper;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.DataTypeCategory;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.lang.flutter.taldevia.annotation.DartAsync;
import com.taldevia.lang.rest.Promise;

public class FieldFilterUpper extends FieldFilterWithValue {

    private static final long serialVersionUID = 1L;

    /**
     * Fixes the check type to CheckType.UPPER and hands the entity and field names to the parent.
     */
    public FieldFilterUpper(String anEntityName, String aFieldName) throws Exception {
        super(CheckType.UPPER, anEntityName, aFieldName);
    }

    @Override
    @DartAsync
    public Promise<Boolean> isAccepted(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
        // With a null check value the comparison is skipped and control falls through to the final
        // return true.
        if (this.checkValue != null) {
            Object aValue = this.getModelField().getValue(anEntity);
            if (ModelFieldChecker.isFieldTyped(this.getModelField().getField())) {
                ModelFieldTyped aFieldTyped = (ModelFieldTyped) this.getModelField().getField();
                // NUMBER and DATE both call genericIsUpper(entity value, check value). With check
                // value 10, an entity holding 12 passes only if genericIsUpper(12, 10) returns
                // true. A typed field of any other category matches neither branch and ends at the
                // final return true.
                if (aFieldTyped.getType().getCategory() == DataTypeCategory.NUMBER) {
                    return Promise.asyncReturn( aFieldTyped.getType().getChecker().genericIsUpper(aValue, this.checkValue));
                } else if (aFieldTyped.getType().getCategory() == DataTypeCategory.DATE) {
                    return Promise.asyncReturn(aFieldTyped.getType().getChecker().genericIsUpper(aValue, this.checkValue));
                }
            } else {
                // Reached only for a field that is not typed while a check value is set.
                throw new Exception("Unhandled check type(" + this.getCheckType() + ") for field(" + this.getFieldName() + ")");
            }
        }
        return Promise.asyncReturn(true);
    }
}
