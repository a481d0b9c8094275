/*
 * Groups a shader set's custom uniforms and passes each call on to every uniform in array order.
 * The constructor keeps only the cached expressions found among the map's values, so that update
 * can reset those caches before it evaluates the uniforms again.
 */
package net.elravan.shaders.uniform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionCached;

public class CustomUniforms {
   /**
    * The array is used as given; setProgram, update and reset each walk it from loopStart[0] to
    * its end, and an empty array makes them do nothing.
    */
   private CustomUniform[] uniforms;
   private IExpressionCached[] expressionsCached;
   private static int[] loopStart;

   static {
      initLoopStart();
   }

   public CustomUniforms(CustomUniform[] uniforms, Map<String,IExpression> mapExpressions) {
      this.uniforms = uniforms;
      List<IExpressionCached> list = new ArrayList<>();

      for(String s : mapExpressions.keySet()) {
         IExpression iexpression = mapExpressions.get(s);
         if (iexpression instanceof IExpressionCached) {
            IExpressionCached iexpressioncached = (IExpressionCached)iexpression;
            list.add(iexpressioncached);
         }
      }

      // Expressions that are not cached are left out, because there is nothing to reset for them.
      this.expressionsCached = list.toArray(new IExpressionCached[list.size()]);
   }

   public void setProgram(int program) {
      for(int i = loopStart[0]; i < this.uniforms.length; ++i) {
         CustomUniform customuniform = this.uniforms[i];
         customuniform.setProgram(program);
      }

   }

   public void update() {
      // The caches are reset before any uniform in this pass is updated, not after.
      this.resetCache();

      for(int i = loopStart[0]; i < this.uniforms.length; ++i) {
         CustomUniform customuniform = this.uniforms[i];
         customuniform.update();
      }

   }

   private void resetCache() {
      for(int i = loopStart[0]; i < this.expressionsCached.length; ++i) {
         IExpressionCached iexpressioncached = this.expressionsCached[i];
         iexpressioncached.reset();
      }

   }

   public void reset() {
      for(int i = loopStart[0]; i < this.uniforms.length; ++i) {
         CustomUniform customuniform = this.uniforms[i];
         customuniform.reset();
      }

   }

   private static void initLoopStart() {
      CustomUniforms.loopStart = new int[" ".length()];
      loopStart[0] = "".length();
   }
}
