# SAVENG settings: a FOF file into a Save file and a Breathing file.
# Directories are relative to this folder; switches are Y or N; tolerances are percentages.
INPATH = in
OUTPATH = out
QUESTIONABLE_DATA_DANGLE = _questionable
DROP_LAST_VAL_BEFORE_GAP = Y
PRINT_FOF_CONVERSION_SUMMARY = Y
PRINT_FOF_QUALITY_SUMMARY = Y
CHECK_TOLERANCES = Y
BAD_ELEM_TOLERANCE = 5
DROPPED_ELEM_TOLERANCE = 5
DISCARDED_ELEM_TOLERANCE = 5
GENERATE_SAVE_FILE = Y
GENERATE_BREATHING_FILE = Y
SAV_TLM_RELATION = relations/sav_tlm
BREATH_COEFF_RELATION = relations/breath_coeff
