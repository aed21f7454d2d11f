package app.ui.binding;

/**
 * Moved aside from ReviewRowBinding (src/main/java): its shape-value variant 3, which no app code
 * selects and which needs Material's shape internals (corner and edge treatments, the shape model)
 * under R8 names (shape.*, core.AnalyticsLogger) that no file holds. Lines unchanged.
 */
final class ReviewRowBinding {
   /**
    * Only type checks and getClass() calls on the argument; nothing is changed, stored or
    * returned, and a null target matches neither branch.
    */
   public static void discardTargets(core.AnalyticsLogger target) {
      if (target instanceof shape.FlatCornerTreatment) {
         ((shape.FlatCornerTreatment)target).getClass();
      } else if (target instanceof shape.EdgeCornerTreatment) {
         ((shape.EdgeCornerTreatment)target).getClass();
      }

   }

   /**
    * Meaningful only for variant 3, whose fields hold the corner, edge and mapper objects. On a
    * view-holding variant each cast throws ClassCastException. The field-to-slot mapping is fixed:
    * rootLayout, ratingBar, frameOne and frameTwo feed the four corners, and leftImage,
    * rightImage, frameThree and captionThree feed the four edges. The boolean constructor leaves
    * every field null, so this returns a model with all slots null.
    */
   public shape.ShapeAppearanceHolder toShapeModel() {
      // Every slot is overwritten below, so whatever the holder's constructor sets is never what
      // toShapeModel returns.
      shape.ShapeAppearanceHolder model = new shape.ShapeAppearanceHolder(0);
      model.topLeftCorner = (core.AnalyticsLogger)this.rootLayout;
      model.topRightCorner = (core.AnalyticsLogger)this.ratingBar;
      model.bottomRightCorner = (core.AnalyticsLogger)this.frameOne;
      model.bottomLeftCorner = (core.AnalyticsLogger)this.frameTwo;
      model.topLeftEdge = (shape.EdgeTreatment)this.leftImage;
      model.topRightEdge = (shape.EdgeTreatment)this.rightImage;
      model.bottomRightEdge = (shape.EdgeTreatment)this.frameThree;
      model.bottomLeftEdge = (shape.EdgeTreatment)this.captionThree;
      // The mappers run top, right, bottom, left from titleView, subtitleView, captionOne and
      // captionTwo. The corners and edges go clockwise from top-left.
      model.topMapper = (shape.EntryMapper)this.titleView;
      model.rightMapper = (shape.EntryMapper)this.subtitleView;
      model.bottomMapper = (shape.EntryMapper)this.captionOne;
      model.leftMapper = (shape.EntryMapper)this.captionTwo;
      return model;
   }

   // Variant 3: default shape values, read back by toShapeModel()
   public ReviewRowBinding() {
      this.variant = 3;
      // Each corner gets its own FlatCornerTreatment instance, so no two corner slots returned by
      // toShapeModel refer to the same object. The edges and mappers below follow the same rule.
      this.rootLayout = new shape.FlatCornerTreatment();
      this.ratingBar = new shape.FlatCornerTreatment();
      this.frameOne = new shape.FlatCornerTreatment();
      this.frameTwo = new shape.FlatCornerTreatment();
      this.leftImage = new shape.ConstantEdgeTreatment(0.0F);
      this.rightImage = new shape.ConstantEdgeTreatment(0.0F);
      this.frameThree = new shape.ConstantEdgeTreatment(0.0F);
      this.captionThree = new shape.ConstantEdgeTreatment(0.0F);
      this.titleView = new shape.EntryMapper(0);
      this.subtitleView = new shape.EntryMapper(0);
      this.captionOne = new shape.EntryMapper(0);
      this.captionTwo = new shape.EntryMapper(0);
   }
}
